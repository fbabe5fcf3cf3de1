/*
 * Stand-in for the Tencent XG push SDK's XGPushManager (com.tencent.android.tpush), a push service
 * that is not rebuilt: registration fails (no push server) and no activity is ever opened from a
 * push notification.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, -1, "no push service");
        }
    }

    /** The notification click that opened this activity: none here. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
