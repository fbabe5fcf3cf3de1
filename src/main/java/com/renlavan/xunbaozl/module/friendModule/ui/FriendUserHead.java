/*
 * A user head view that only adds the two standard view constructors to FocusFansUserHead, passing
 * each straight to the parent.
 */
package com.renlavan.xunbaozl.module.friendModule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.ui.userhead.FocusFansUserHead;

public class FriendUserHead extends FocusFansUserHead {

	public FriendUserHead(Context context) {
		super(context);
	}

	public FriendUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
