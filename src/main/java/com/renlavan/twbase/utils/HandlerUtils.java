/*
 * Builds handlers bound to newly started background threads, and lazily keeps one shared handler
 * whose thread is named logicThread.
 */
package com.renlavan.twbase.utils;

import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

public class HandlerUtils {

    public static UIHandler getHandler(String threadName) {
        if (TextUtils.isEmpty(threadName))
            threadName = "default-thread";
        HandlerThread ht = new HandlerThread(threadName);
        // The thread is started before getLooper, which waits for the looper and yields null if
        // the thread has died.
        ht.start();
        Looper looper = ht.getLooper();
        if (looper != null) {
            return new UIHandler(looper);
        }
        return null;
    }

    private static UIHandler mLogicHandler;

    public static UIHandler getLogicHandler() {
        if (mLogicHandler == null) {
            mLogicHandler = getHandler("logicThread");
        }
        return mLogicHandler;
    }

}
