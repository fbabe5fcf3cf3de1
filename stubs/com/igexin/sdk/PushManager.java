/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a push service that is not rebuilt: there is
 * no push server, so the client never gets a client id (getClientid answers null).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return null;
    }
}
