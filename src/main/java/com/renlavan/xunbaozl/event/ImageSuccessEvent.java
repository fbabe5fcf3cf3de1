/*
 * Carries a loaded bitmap. The constructor's code goes into this class's own identifyCode field,
 * which leaves the inherited identityCode empty.
 */
package com.renlavan.xunbaozl.event;

import android.graphics.Bitmap;

public class ImageSuccessEvent extends BaseEvent{
    public Bitmap bitmap;
    public String identifyCode = "";

    public ImageSuccessEvent (Bitmap bitmap,String identifyCode) {
        this.bitmap = bitmap;
        this.identifyCode = identifyCode;
    }
}
