/*
 * Starts an activity by class from any Context, copying an optional Bundle into the Intent's
 * extras.
 */
package com.renlavan.xunbaozl.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class IntentManager {

	/**
	 * Same as passing a null bundle, so the target gets no extras.
	 */
	public static void toActivity(Context from, Class<? extends Activity> to) {
		toActivity(from, to, null);
	}

	/**
	 * @param bundle 为 null 时不带参数
	 */
	public static void toActivity(Context from, Class<? extends Activity> to, Bundle bundle) {
		Intent intent = new Intent(from, to);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// 非 Activity 的 context 需要新任务栈才能启动界面
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}
}
