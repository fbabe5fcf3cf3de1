/*
 * Confirm dialog with a text field: the sure button hands the field's text to the right listener
 * as the clicked view's tag, and cancel dismisses.
 */
package com.renlavan.ordermodule.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.ordermodule.R;
import com.renlavan.twbase.dialog.BaseDialog;

public class ConfirmEditDialog extends BaseDialog {

    private View.OnClickListener rightListener;
    private String title = "";
    
    public ConfirmEditDialog(Context context, String title) {
        super(context,R.style.PreviewDialog);
        this.title = title;
        init();
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }
    private void init() {
        setContentView(R.layout.confirm_send_dialog);
        ((TextView)findViewById(R.id.title)).setText(title);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmEditDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightListener) {
                    // The tag is set just before the call, so the listener reads the current text
                    // through v.getTag(); with no listener set, nothing happens and the dialog
                    // stays open.
                    v.setTag(((EditText)findViewById(R.id.order_num)).getText().toString());
                    rightListener.onClick(v);
                }
            }
        });
    }
}
