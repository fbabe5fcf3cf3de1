/*
 * Stand-in for Tencent MTA statistics' StatConfig (com.tencent.stat): the settings the app makes;
 * the install channel is the manifest meta-data InstallChannel, as MTA reads it.
 */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StatConfig {

    static boolean debug;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static String getInstallChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta.getString("InstallChannel") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
