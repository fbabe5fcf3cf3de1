/*
 * Dialog base class with helpers that stretch the window to the full screen width at a chosen
 * gravity. Its show() override skips showing when the owning Activity is already destroyed. On API
 * levels below 17, which lack isDestroyed, show instead catches any exception and logs it.
 * Non-Activity contexts show directly.
 */
package com.renlavan.twbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renlavan.common.utils.DisplayUtils;

public abstract class BaseDialog extends Dialog {

    private static final String TAG = "BaseDialog";

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void initLocation(int gravity){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is taken from the display metrics in pixels, so the dialog spans the screen
        // width. The height keeps whatever the theme or layout set.
        lp.width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        window.setGravity(gravity);
        window.setAttributes(lp);
    }

    protected void initLocation(int gravity, int height){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        // The height goes straight into LayoutParams, so it is either a pixel count or a constant
        // such as MATCH_PARENT.
        lp.height = height;
        window.setGravity(gravity);
        window.setAttributes(lp);
    }


    @Override
    public void show() {
        Log.d(TAG, "show() called with: ");
        // Only an Activity context can be checked for destruction.
        if (getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            // Activity.isDestroyed exists only from API 17. On newer devices a destroyed activity
            // makes show a silent no-op. On older ones the exception thrown by show is logged and
            // swallowed.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    super.show();
                }
            } else {
                try {
                    super.show();
                }catch (Exception e){
                    Log.e(TAG, "show: error.",e );
                }
            }

        }else{
            super.show();
        }

    }
}
