/*
 * Answers simple network questions through the system ConnectivityManager, obtained from the
 * application context on every call. Each check reports the NetworkInfo availability flag, not
 * whether traffic is flowing. A missing NetworkInfo counts as not available, and the type query
 * returns -1 in that case.
 */
package com.renlavan.xunbaozl.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlavan.twbase.app.RenlaVanApplication;

public class NetworkUtils{
	private static final String TAG = "NetworkUtils";
	
	/**判断网络是否连接*/
	public static boolean isNetworkConnected(){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so this then returns
        // false.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;
    }
	/**判断WIFI连接是否连接*/
	public static boolean isWifiConnected(){
        ConnectivityManager manager = (ConnectivityManager) getContext()
        		.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network by type, whether or not it is the active default network.
        NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWiFiNetworkInfo != null ? mWiFiNetworkInfo.isAvailable() : false;
    }
	/**判断移动网络是否连接*/
	public static boolean isMobileConnected(){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
        		.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is checked by type as well, so this can be true while Wi-Fi is the active
        // network.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager
        		.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobileNetworkInfo != null ? mMobileNetworkInfo.isAvailable() : false;
    }
	/**获取连接状态网络类型*/
	public static int getConnectedType(){
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext()
        		.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI, or -1 when there is no
        // active network or it is not available.
        return  mNetworkInfo != null&& mNetworkInfo.isAvailable() ? mNetworkInfo.getType() : -1;
    }
	
	 private static Context getContext() {
		 return RenlaVanApplication.getInstance();
	 }
}
