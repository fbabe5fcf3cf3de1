/*
 * Caches the four child views of an item_integral row and its divider so that EarnIntegralAdapter
 * can skip lookups on recycled rows.
 */
package com.renlavan.xunbaozl.module.integralModule.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EarnIntegralViewHolder {
	public TextView item_tv;//整个条目
	public TextView item_times_tv;//完成次数描述
	public Button item_button;//完成按钮
	public TextView item_score_tv;//分数
	public View divider;
}
