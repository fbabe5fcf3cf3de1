/*
 * Stand-in for Tencent MTA statistics (com.tencent.stat), a statistics service that is not
 * rebuilt: events go to the log and are sent nowhere.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d("MTA", "event " + eventId + " " + properties);
    }
}
