/*
 * Wraps an alert dialog around a TimeWordWrapView so the user can pick a time tag, then reports
 * that tag to a listener. The constructor builds both the view and the dialog at once. show and
 * dismiss act only when the dialog is in the opposite state. The listener can be set at any time
 * before the positive button is pressed. Confirming with no tag selected or no listener set
 * triggers no callback.
 */
package com.renlavan.xunbaozl.module.snapModule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.dialog.TWAlertDialog;
import com.renlavan.xunbaozl.module.snapModule.ui.TimeWordWrapView;

public class MakeTimeDialog {

    private TimeWordWrapView wordWrapView;
    private OnMakeTimeListener onMakeTimeListener;
    private AlertDialog ad;

    public interface OnMakeTimeListener{
        void onMakeTime(TimeWordWrapView.TimeTag timeTag);
    }

    public MakeTimeDialog(Context context){

        wordWrapView = new TimeWordWrapView(context);

        FrameLayout fl = new FrameLayout(context);
        int dp10 = DisplayUtils.dip2px(context,10);
        // Padding is 10dp on the left, top and bottom only, so the tag view runs to the right
        // edge.
        fl.setPadding(dp10,dp10,0,dp10);
        fl.addView(wordWrapView);

        ad = new TWAlertDialog.Builder(context)
                .setTitle("请选择时间")
                .setView(fl)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ad is assigned only after create() returns, so the listener checks it
                        // before use.
                        if (ad != null && ad.isShowing()) {
                            ad.dismiss();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null current tag means nothing is selected, and then no callback is
                        // made.
                        if (onMakeTimeListener != null && wordWrapView.getCurrentTimeTag() != null) {
                            onMakeTimeListener.onMakeTime(wordWrapView.getCurrentTimeTag());
                        }
                    }
                }).create();
    }

    public void show(){
        if (ad != null && !ad.isShowing()) {
            ad.show();
        }
    }

    public void dismiss(){
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
    }


    public void setOnMakeTimeListener(OnMakeTimeListener onMakeTimeListener) {
        this.onMakeTimeListener = onMakeTimeListener;
    }
}
