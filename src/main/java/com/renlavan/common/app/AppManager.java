/*
 * Tracks the app's open activities in a stack, in the order they were added, so the top is the
 * current screen. Callers add and remove activities as they come and go. The methods read the top
 * or the one below it, close everything above a given activity, or close all of them. One shared
 * instance holds the stack, and getActivities returns the live stack itself.
 */
package com.renlavan.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Stack;

/**
 * 界面栈：BaseActivity创建时加入、销毁时移除，栈顶为当前界面。
 */
public class AppManager {

	private static final AppManager INSTANCE = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void remove(Activity activity) {
		activityStack.remove(activity);
	}

	public Stack<Activity> getActivities() {
		return activityStack;
	}

	/** 栈顶界面，栈空时为null */
	public Activity getCurrentActivity() {
		// lastElement is the most recently added activity.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 当前界面的上一个界面，没有时为null */
	public Activity getPreActivity() {
		int size = activityStack.size();
		// The entry just below the top; with 3 entries that is index 1.
		return size < 2 ? null : activityStack.get(size - 2);
	}

	/** 关闭activity之上的所有界面 */
	public void popToActivity(Activity activity) {
		// Without this check the loop below would never meet the activity and would finish every
		// screen.
		if (!activityStack.contains(activity)) {
			return;
		}
		// Walks down from the top. Each entry is removed by index before finish, so a later remove
		// call for it finds nothing.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity top = activityStack.get(i);
			if (top == activity) {
				break;
			}
			activityStack.remove(i);
			top.finish();
		}
	}

	/** 关闭所有界面 */
	public void exit() {
		// Finishes from the top down.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			activityStack.get(i).finish();
		}
		// Clears the stack whether or not finishing has already removed entries.
		activityStack.clear();
	}

	/** 本应用的包信息，取不到时为null */
	public PackageInfo getPackageInfo() {
		Context context = CommonApplication.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
