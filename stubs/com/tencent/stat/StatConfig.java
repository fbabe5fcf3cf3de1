/*
 * Stand-in for Tencent MTA statistics' StatConfig (com.tencent.stat): the install channel is the
 * manifest meta-data InstallChannel, as MTA reads it.
 */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StatConfig {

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
