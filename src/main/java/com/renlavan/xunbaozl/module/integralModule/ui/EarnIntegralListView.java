package com.renlavan.xunbaozl.module.integralModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 积分列表: shows all of its rows at full height, so the page around it scrolls instead of the
 * list.
 */
public class EarnIntegralListView extends ListView {

	public EarnIntegralListView(Context context) {
		super(context);
	}

	public EarnIntegralListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
