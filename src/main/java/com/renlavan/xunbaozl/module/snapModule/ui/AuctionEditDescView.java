/*
 * Shows a description row whose text is never typed in place. Tapping it opens EditActivity with
 * the current text, and the edited text comes back as a TWHandler sync under SET_DESC. That
 * callback is registered only while the view is attached to a window.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.module.snapModule.activity.EditActivity;

public class AuctionEditDescView extends ReleaseEditView implements TWSyncCallback {

    public final static String SET_DESC = "AuctionEditDescView_Set_Desc";

    private TWHandler twHandler;


    public AuctionEditDescView(Context context) {
        super(context);
        init();
    }

    public AuctionEditDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment and is undone on detach, so a detached view receives no
        // SET_DESC updates.
        twHandler.registerCallback(this, SET_DESC);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        twHandler.unRegisterCallback(this, SET_DESC);
    }

    private void init() {
        twHandler = TWHandler.getInstance();
        tv_left.setText("描述:");
        et_content.setHint("最多可填写250字");
        // TYPE_NULL keeps the soft keyboard away, so a tap only opens the editor.
        et_content.setInputType(InputType.TYPE_NULL);
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String descback = et_content.getText().toString();
                // Remaining character count passed to the editor, for example 40 characters typed
                // gives 250 - 40 = 210.
                int remianSize = 250 - et_content.getText().toString().length();
                EditActivity.toThisActivity(getContext(), descback, remianSize);
            }
        });
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        // Reads the "desc" entry of the sync bundle and puts it in the field.
        String desc = bundle.getString("desc");
        et_content.setText(desc);
    }
}
