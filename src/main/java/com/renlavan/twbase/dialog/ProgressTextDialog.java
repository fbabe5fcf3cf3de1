/*
 * Centered dialog of fixed size showing a text message, which setText replaces. Touches outside
 * the dialog do not cancel it.
 */
package com.renlavan.twbase.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlavan.twbase.R;

public class ProgressTextDialog extends BaseDialog {
    private TextView tv_content = null;

    public ProgressTextDialog(Context context, int theme) {
        super(context, theme);

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_text_progress);

        tv_content = (TextView) findViewById(R.id.tv_content);
        setCanceledOnTouchOutside(false);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The size is 400 by 400 raw pixels, not dp, so the dialog's physical size changes with
        // screen density.
        lp.width = 400;
        lp.height = 400;
        dialogWindow.setAttributes(lp);
    }

    public void setText(String content) {
        tv_content.setText(content);
    }
}
