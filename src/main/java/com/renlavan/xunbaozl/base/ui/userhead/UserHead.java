/*
 * Abstract frame base for user header views, sharing the verification badge setter.
 */
package com.renlavan.xunbaozl.base.ui.userhead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.twbase.utils.IntegralUtils;

public abstract  class UserHead extends FrameLayout {



    public UserHead(Context context) {
        super(context);
    }

    public UserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the boxed verifiedType unchanged to IntegralUtils.
     */
    protected void setIdentifyImage(ImageView iv_identify, Integer verifiedType) {
        IntegralUtils.setIdentifyImage(iv_identify, verifiedType);
    }


}
