/*
 * Abstract FrameLayout base for the user heads, giving subclasses one helper that passes the
 * verification icon for a verifiedType to IntegralUtils.
 */
package com.renlavan.twbase.ui.userhead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.twbase.utils.IntegralUtils;

public abstract class UserHead extends FrameLayout {

	public UserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserHead(Context context) {
		super(context);
	}

	/**
	 * verifiedType is a boxed Integer and may be null. How null is handled depends on
	 * IntegralUtils.
	 */
	protected void setIdentifyImage(ImageView iv_identify, Integer verifiedType) {
		IntegralUtils.setIdentifyImage(iv_identify, verifiedType);
	}

}
