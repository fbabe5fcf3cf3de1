/*
 * Holds public references to the views of a new-fans row. It has no constructor or initializers,
 * so every field stays null until the code inflating the row assigns it.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.viewholder.ViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

public class DynamicNewFansViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public TextView tv_level;
	public TextView tvMessage;
	public TextView tv_fens;
	public TextView tv_support;
	public TextView tv_date;
	public FocusWidget iv_toggle;
}
