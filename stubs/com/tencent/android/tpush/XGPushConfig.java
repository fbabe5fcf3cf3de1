/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), a push service that is not
 * rebuilt: without a push server the device never gets a token (getToken answers null).
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static String getToken(Context context) {
        return null;
    }
}
