/*
 * Custom event whose only constructor fills the inherited type code, flag object and target view.
 */
package com.renlavan.xunbaozl.event;

import android.view.View;

public class LikeToggleEvent extends CustomEvent {

    public LikeToggleEvent (String identityCode,Object flag,View targetView) {
        super.identityCode = identityCode;
        super.flag = flag;
        super.targetView = targetView;
    }
}
