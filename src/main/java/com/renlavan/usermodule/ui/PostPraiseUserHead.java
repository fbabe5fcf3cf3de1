/*
 * Subclass of FocusFansUserHead that only passes both constructors through, so it looks and
 * behaves exactly like its parent.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.ui.userhead.FocusFansUserHead;

public class PostPraiseUserHead extends FocusFansUserHead {

	public PostPraiseUserHead(Context context) {
		super(context);
	}

	public PostPraiseUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
