/*
 * EditText whose input connection always lets the soft keyboard show its configured Enter action.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class SaleEditText extends EditText {

    public SaleEditText(Context context) {
        super(context);
        init();
    }

    public SaleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
       
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A null connection means the field takes no input; it is passed on unchanged.
        if (connection == null) {
            return null;
        } else {
            // TextView sets IME_FLAG_NO_ENTER_ACTION for multi-line fields. Clearing it makes the
            // keyboard show the configured action instead of a plain newline key.
            outAttrs.imeOptions = outAttrs.imeOptions & ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            return connection;
        }
    }

}
