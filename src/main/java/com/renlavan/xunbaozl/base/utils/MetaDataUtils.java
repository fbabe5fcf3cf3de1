/*
 * Reads string meta-data values declared in the app manifest for the application, a broadcast
 * receiver, a service or an activity. Each lookup gets the application context from
 * RenlaVanApplication, asks PackageManager for the component's info with GET_META_DATA, reads the
 * key from its metaData bundle and logs the key and value. A NameNotFoundException is printed and
 * the method returns null, as it also does when the key is absent. The channel ID is one such
 * value, read from the application element.
 */
package com.renlavan.xunbaozl.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.renlavan.twbase.app.RenlaVanApplication;

public class MetaDataUtils {
	private static final String TAG = "MetaDataUtils";
	/**获取自定义Application标签获取meta-data节点的value*/
	public static String getMetaDataFromApplication(String key){
		String value = null;
		try {
			// The package name comes from the application context, so this always reads this app's
			// own application element.
			ApplicationInfo appInfo = getContext().getPackageManager()  
		            .getApplicationInfo(getContext().getPackageName(),  
		                    PackageManager.GET_META_DATA); 
			 value = appInfo.metaData.getString(key);
			 LogUtils.d(TAG,"key:"+key+","+"value:"+((value == null) ? "null" : value));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**获取广播标签获取meta-data节点的value*/
	public static String getMetaDataFromBroadCast(Class<?> cls,String key){
		String value = null;
		try {
			 	ComponentName cn = new ComponentName(getContext(), cls);
	            // The component is looked up as a receiver, so cls must be declared in the
	            // manifest as a receiver; otherwise NameNotFoundException leads to a null result.
	            ActivityInfo info = getContext().getPackageManager().getReceiverInfo(cn,
	                    PackageManager.GET_META_DATA);
	            value = info.metaData.getString(key);
			 LogUtils.d(TAG,"key:"+key+","+"value:"+((value == null) ? "null" : value));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**获取Service标签获取meta-data节点的value*/
	public static String getMetaDataFromService(Class<?> cls,String key){
		String value = null;
		try {
		 	ComponentName cn = new ComponentName(getContext(), cls);
            // The component is resolved from cls and the application context, so the class must be
            // declared as a service in this app's manifest.
            ServiceInfo info = getContext().getPackageManager().getServiceInfo(cn,
                    PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
		 LogUtils.d(TAG,"key:"+key+","+"value:"+((value == null) ? "null" : value));
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	return value;
	}
	/**获取Activity标签获取meta-data节点的value*/
	public static String getMetaDataFromActivity(Activity activity,String key){  
        String value = null;  
        try {  
  
            // Unlike the other lookups, this one takes the component name from the running
            // activity itself and logs at error level rather than debug.
            ActivityInfo info = getContext().getPackageManager().getActivityInfo(  
                    activity.getComponentName(), PackageManager.GET_META_DATA);  
            value = info.metaData.getString(key);  
            LogUtils.e(TAG,"key:"+key+","+"value:"+((value == null) ? "null" : value));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();  
        }  
        return value;  
    } 
	/**获取渠道ID*/
	public static String getchannelId(){
		// Returns null when the application element has no TD_CHANNEL_ID meta-data entry.
		return getMetaDataFromApplication("TD_CHANNEL_ID");
	}
	 private static Context getContext() {
		 return RenlaVanApplication.getInstance();
	 }
}
