/*
 * Same header as FocusFansUserHead under another type; its two constructors pass straight to the
 * parent.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PostPraiseUserHead extends FocusFansUserHead {

	public PostPraiseUserHead(Context context) {
		super(context);
	}

	public PostPraiseUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
