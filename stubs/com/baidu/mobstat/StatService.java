/*
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat), a statistics service that is not
 * rebuilt: events go to the log when debugging is on and are sent nowhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static boolean debug;

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval,
                                          boolean onlyWifi) {
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        if (debug) {
            Log.d("mobstat", "event " + eventId + " " + label + " x" + acc);
        }
    }
}
