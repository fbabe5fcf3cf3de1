/*
 * Opens the scan screen with a type value. The type defaults to 0 and can come from a constructor
 * argument or from the type field of the parsed jump url.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.module.otherModule.TWCaptureActivity;

/**
 * 扫码
 */
public class CaptureIntentAction extends IntentAction {

    private static final String TAG = CaptureIntentAction.class.getSimpleName();

    /**
     * 0 is the value left by the context-only constructor, which its own comment calls all types.
     */
    private int type = 0;

    /**
     * 所有类型
     * @param context
     */
    public CaptureIntentAction(Context context) {
        super(context);
    }

    public CaptureIntentAction(Context context, int type) {
        super(context);
        this.type = type;
    }

    public CaptureIntentAction(Context context, String jumpUrl) {
        super(context, jumpUrl);
        // With no parsed content, as for an empty url, the type stays 0.
        if (getContent() != null) {
            type = getContent().getType();
        }
    }

    @Override
    public void execute() {
        LogUtils.d(TAG, "context:" + getContext() +",type:" + type);
        TWCaptureActivity.toThisActivity(getContext(), type);
    }

}
