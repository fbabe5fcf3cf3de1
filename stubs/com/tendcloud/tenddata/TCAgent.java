/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), a statistics service that
 * is not rebuilt: events are written to the log when LOG_ON is set and sent nowhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = false;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        if (LOG_ON) {
            Log.d("TCAgent", "onEvent " + eventId + " " + label + " " + map);
        }
    }
}
