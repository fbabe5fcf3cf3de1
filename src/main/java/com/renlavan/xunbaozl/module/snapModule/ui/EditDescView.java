/*
 * Sets up a form row as a multi-line intro field: at most 500 characters, text starting at the
 * top, a minimum height of 120 dp with 10 dp top and bottom padding, and the Enter key blocked.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;

public class EditDescView extends ReleaseEditView {
    public EditDescView(Context context) {
        super(context);
        init();
    }

    public EditDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_left.setText("简介:");
        et_content.setHint("将展示在标题下，最多可填写500个字" );
        // LengthFilter also cuts pasted text, so the field never holds more than 500 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)}; //限制输入为500个字符
        et_content.setFilters(filters);
        et_content.setGravity(Gravity.TOP);
        et_content.setMinHeight(DisplayUtils.dip2px(getContext(), 120));
        // dip2px turns 10 dp into pixels for the screen density. Left and right padding are set to
        // 0.
        int padding = DisplayUtils.dip2px(getContext(), 10);
        et_content.setPadding(0, padding, 0, padding);
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //屏蔽回车键
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    return true;
                }else{
                    return false;
                }
            }
        });

    }
}
