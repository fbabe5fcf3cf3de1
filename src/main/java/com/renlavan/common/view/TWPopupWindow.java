/*
 * Sets up a PopupWindow that closes on a tap outside it or on the back key. Both constructors call
 * init, which gives it a transparent background and makes it outside-touchable and focusable.
 */
package com.renlavan.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow: 点击窗口外或返回键即关闭
 */
public class TWPopupWindow extends PopupWindow {

    public TWPopupWindow(Context context) {
        super(context);
        init();
    }

    public TWPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init();
    }

    private void init() {
        // A window without a background ignores outside touches on older systems.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focus lets the window receive the back key.
        setFocusable(true);
    }
}
