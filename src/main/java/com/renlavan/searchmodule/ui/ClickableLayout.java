package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout that takes every touch for itself, so a tap anywhere on it (its text or its
 * images) reaches the layout's own click listener.
 */
public class ClickableLayout extends LinearLayout {

	public ClickableLayout(Context context) {
		super(context);
	}

	public ClickableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
