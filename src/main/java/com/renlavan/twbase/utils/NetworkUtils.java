/*
 * Reads connectivity and SIM state from system services obtained through the CommonApplication
 * instance, so callers need no Context. Each method asks the ConnectivityManager for the active
 * network afresh, and getNetworkType and getProvidersName turn platform constants and operator
 * prefixes into display strings.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlavan.common.app.CommonApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

	private static ConnectivityManager getManager() {
		return (ConnectivityManager) CommonApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** 判断网络是否连接 */
	public static boolean isNetworkConnected() {
		NetworkInfo info = getManager().getActiveNetworkInfo();
		// No active network gives null, treated as not connected.
		return info != null && info.isAvailable();
	}

	/** 判断WIFI是否连接 */
	public static boolean isWifiConnected() {
		NetworkInfo info = getManager().getActiveNetworkInfo();
		return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 网络类型：WIFI、2G、3G、4G，没有网络为"无网络" */
	public static String getNetworkType() {
		NetworkInfo info = getManager().getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return "无网络";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Anything that is not WiFi is classed by subtype: the five listed are 2G, LTE is 4G, and
		// every other subtype, unknown ones included, falls through to 3G.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			default:
				return "3G";
		}
	}

	/** 运营商名称，取不到时为"未知" */
	public static String getProvidersName() {
		TelephonyManager tm = (TelephonyManager) CommonApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager or a null operator both give the unknown label; an empty
		// operator matches no prefix and gives it too.
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return "未知";
		}
		// Prefix checks map the SIM operator string to the carrier name returned; three prefixes
		// share the first name.
		if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
			return "中国移动";
		} else if (operator.startsWith("46001")) {
			return "中国联通";
		} else if (operator.startsWith("46003")) {
			return "中国电信";
		}
		return "未知";
	}
}
