/*
 * Reads string values from the manifest meta-data of the application, a receiver, a service or an
 * activity, through the PackageManager of the application instance. Each getter returns null when
 * the package or component is not found, and otherwise logs the key and value. getchannelId is the
 * application-level lookup for one fixed key.
 */
package com.renlavan.twbase.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.renlavan.twbase.app.RenlaVanApplication;

/**
 * 获取 metadata 里的信息
 */
public class MetaDataUtils {

    private static final String TAG = "MetaDataUtils";

    /**
     *
     * @param name meta-data中的name
     */
    public static String getMetaDataFromApplication(String name){
        // Stays null when getApplicationInfo throws NameNotFoundException, since the exception is
        // only printed.
        String value = null;
        try {
            ApplicationInfo appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
            LogUtils.d(TAG, "key:" + name + ",value:" + value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     *
     * @param name meta-data中的name
     */
    public static String getMetaDataFromBroadCast(Class<?> clz,String name){
        String value = null;
        try {
            // The component is identified by the given class within this app's package, so it is
            // found only if that class is declared as a receiver in the manifest.
            ComponentName cn = new ComponentName(getContext(),clz);
            ActivityInfo info = getContext().getPackageManager().getReceiverInfo(
                    cn, PackageManager.GET_META_DATA);
            value = info.metaData.getString(name);
            LogUtils.d(TAG, "key:" + name + ",value:" + value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getMetaDataFromService(Class<?> clz,String name){
        String value = null;
        try {
            ComponentName cn = new ComponentName(getContext(),clz);
            ServiceInfo info = getContext().getPackageManager().getServiceInfo(
                    cn, PackageManager.GET_META_DATA);
            value = info.metaData.getString(name);
            LogUtils.d(TAG, "key:" + name + ",value:" + value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getMetaDataFromActivity(Activity activity,String name){
        String value = null;
        try {
            // Uses the activity's own component name but the application's PackageManager.
            ActivityInfo info = getContext().getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
            value = info.metaData.getString(name);
            // Logs at error level, unlike the other getters.
            LogUtils.e(TAG, "key:" + name + ",value:" + value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public static String getchannelId(){
        return getMetaDataFromApplication("TD_CHANNEL_ID");
    }

    /**
     * All lookups go through the RenlaVanApplication singleton rather than a caller's context.
     */
    private static Context getContext(){
        return RenlaVanApplication.getInstance();
    }
}
