/*
 * Static holder for one IActionHelper: init stores it, and notificationAction forwards each
 * context and uri to it, only logging an error while none is set.
 */
package com.renlavan.twbase.utils;

import android.content.Context;

/**
 * 跳转协议入口：把跳转地址交给init时设置的IActionHelper处理。未设置时不跳转。
 */
public class ActionUtils {

	private static final String TAG = ActionUtils.class.getSimpleName();

	private static IActionHelper mHelper;

	/**
	 * 解析并执行跳转地址
	 */
	public interface IActionHelper {
		void notificationAction(Context context, String uri);
	}

	public static void init(IActionHelper helper) {
		// A later call replaces the helper; null turns forwarding off again.
		mHelper = helper;
	}

	public static void notificationAction(Context context, String uri) {
		if (mHelper == null) {
			LogUtils.e(TAG, "notificationAction: no IActionHelper, call ActionUtils.init first.");
			return;
		}
		mHelper.notificationAction(context, uri);
	}
}
