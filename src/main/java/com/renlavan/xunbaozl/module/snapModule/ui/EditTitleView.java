/*
 * Sets up the title row of the release form with its label, input hint, a single-line edit field
 * and a 30-character cap, done the same way by both constructors.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * Title row of the release forms: one line, at most 30 characters.
 */
public class EditTitleView extends ReleaseEditView {

    public EditTitleView(Context context) {
        super(context);
        init();
    }

    public EditTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_left.setText("标题:");
        et_content.setHint("请输入标题，最多可填写30个字");
        et_content.setSingleLine(true);
        // LengthFilter drops typed or pasted characters past 30. setFilters replaces the field's
        // filter list rather than adding to it.
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        et_content.setFilters(filters);
    }
}
