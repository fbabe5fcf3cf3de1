/*
 * Static lookups about the running app through the Context passed in: its package info, version
 * name and code, label, and current process name. The version helpers turn a failed package lookup
 * into "" or 0 instead of null.
 */
package com.renlavan.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 本应用的包信息
 */
public class ApkUtils {

	/** 取不到时为null */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks for the basic package info only.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** 版本名，如"2.1.0"；取不到时为"" */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// versionName can be null when the manifest sets none, and that case also gives "".
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** 版本号；取不到时为0 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppName(Context context) {
		// The label from the manifest, turned into a String.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 当前进程名，找不到时为null */
	public static String getCurProcessName(Context context) {
		// The app's own pid is matched against the running processes, which identifies this
		// process when the app runs more than one.
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
