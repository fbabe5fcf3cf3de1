/*
 * Finds a process name by its pid among the running app processes, and uses it to tell whether the
 * current process is the main one. Only the process whose name equals the package name counts as
 * main. A process declared with a colon suffix, or one whose name cannot be found, counts as not
 * main.
 */
package com.renlavan.xunbaozl.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.renlavan.twbase.app.RenlaVanApplication;

import java.util.List;

public class OSUtils {

	public static final String MAIN_PACKAGENAME = "com.renlavan.xunbaozl";
	
	public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, so this yields null rather than iterating.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        // Null means no running process matched the pid.
        return null;
    }
	
	/**
	 * 判断当前进程是不是主进程
	 * @return
	 */
	public static boolean isMainProcess(){
		String processName = getProcessName(RenlaVanApplication.getInstance(),android.os.Process.myPid());
		boolean isDefaultProcess = false;
		if (processName != null) {
			isDefaultProcess = processName.equals(MAIN_PACKAGENAME);
        }
		return isDefaultProcess;
	}
}
