/*
 * Adds no behaviour to SwitchCompat; the two constructors let it be created in code or inflated
 * from XML.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮: 点击或拖动切换选中状态
 */
public class CheckSwitchButton extends SwitchCompat {

    public CheckSwitchButton(Context context) {
        super(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
