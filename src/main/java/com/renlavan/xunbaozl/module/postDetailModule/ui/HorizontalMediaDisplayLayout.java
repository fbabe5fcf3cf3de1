/*
 * Horizontally scrolling row; each initWithData call builds a LinearLayout of MediaDisplayView
 * cells with empty sources and makes it the row's only child.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;

/**
 * 动态展示图片描述
 * 
 */
public class HorizontalMediaDisplayLayout extends HorizontalScrollView {

	public HorizontalMediaDisplayLayout(Context context) {
		super(context);
		init();
	}

	public HorizontalMediaDisplayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

	}

	/**
	 * Adds five 120dp squares with 10dp right margins, flagging index 3. Each call replaces the row
	 * shown before (a HorizontalScrollView holds one child).
	 */
	public void initWithData() {
		LinearLayout ll_root = new LinearLayout(getContext());
		int width = DisplayUtils.dip2px(getContext(), 120);
		int margin = DisplayUtils.dip2px(getContext(), 10);
		// One LayoutParams object is shared by every cell, so all five get the same size and
		// margin.
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(width, width);
		ll_param.rightMargin = margin;
		for (int i = 0; i < 5; i++) {
			MediaDisplayView mediaDisplayView = new MediaDisplayView(getContext());
			if (i == 3)
				mediaDisplayView.initWithData("", true);
			else
				mediaDisplayView.initWithData("", false);
			ll_root.addView(mediaDisplayView, ll_param);
		}
		// Without this, a second addView would make HorizontalScrollView throw
		// IllegalStateException.
		removeAllViews();
		addView(ll_root);
	}
}
