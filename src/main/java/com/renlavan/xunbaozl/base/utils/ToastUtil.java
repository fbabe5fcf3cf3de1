/*
 * Shows short messages from any thread by posting to the UI thread; toasts reuse one cached Toast
 * built on first use, while snackbars are built new on each call.
 */
package com.renlavan.xunbaozl.base.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

/**
 * 吐司工具类
 */
public class ToastUtil {
	private static Toast mToast;
	/**
	 * Resolved from ServiceLocator once, when the class initializes, and reused by every call.
	 */
	private static UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);

	/**
	 * 处理单例吐司
	 * 
	 * @param text
	 */
	public static void showToast(final String text) {
		uiHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reusing the one Toast makes a new message replace the one on screen instead of
				// queueing behind it.
				if (mToast == null) {
					mToast = Toast.makeText(RenlaVanApplication.getInstance(),
							text, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(text);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
	}
	/**
	 * snackBar 用于消息提示
	 * @param view
	 * @param text
	 */
	public static void showSnack(final View view,final String text){
		uiHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
			}
		});
	}

}
