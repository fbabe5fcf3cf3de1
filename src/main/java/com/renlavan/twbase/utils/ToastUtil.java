/*
 * Shows toasts from any thread by handing the work to the UIHandler taken from ServiceLocator, so
 * each Toast is built on that handler's looper thread.
 */
package com.renlavan.twbase.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.app.RenlaVanApplication;

/**
 * 
 * 封装统一的Toast信息提醒方法
 *
 */
public class ToastUtil {

	private static UIHandler uiHandler ;
	
	static{
		uiHandler=ServiceLocator.GetInstance().getInstance(UIHandler.class);
	}
	
	/**
	 * Reused by showToast, so later calls replace the text of the same toast instead of stacking
	 * new ones. showCenterToast does not use it.
	 */
	private static Toast mToast;

	public static void showToast(final String text) {
		uiHandler.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mToast == null) {
					mToast = Toast.makeText(RenlaVanApplication.getInstance(), text, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(text);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
		
	}
	
	/**
	 * 居中显示
	 * @param msg
	 */
	public static void showCenterToast(final CharSequence msg){
		uiHandler.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast mCenterToast=Toast.makeText(RenlaVanApplication.getInstance(), msg, Toast.LENGTH_SHORT);
				mCenterToast.setGravity(Gravity.CENTER, 0, 0);
				mCenterToast.show();
			}
		});
	}
}
