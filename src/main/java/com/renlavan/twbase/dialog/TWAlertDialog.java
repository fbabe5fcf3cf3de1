/*
 * Applies the twAlertDialogTheme style to both a support AlertDialog subclass and its Builder, so
 * dialogs made either way share one look.
 */
package com.renlavan.twbase.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.renlavan.twbase.R;

public class TWAlertDialog extends AlertDialog {

    public TWAlertDialog(Context context) {
        super(context, R.style.twAlertDialogTheme);
        init();
    }
    
    private void init() {
    }



    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context,R.style.twAlertDialogTheme);
        }
    }
}
