/*
 * Abstract base for dialogs. The three constructors pass straight through to Dialog. initLocation
 * stretches the window to the screen width reported by DisplayUtils and pins it with a gravity.
 * show refuses to display on a destroyed Activity.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.renlavan.common.utils.DisplayUtils;

/**
 * 对话框基类
 *
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseDialog(Context context, int theme) {
        super(context, theme);
	}
	public BaseDialog(Context context) {
        super(context);
	}
	/**
	 * 宽度为全屏宽度 
	 * @param gravity 位置
	 */
	protected void initLocation(int gravity) {
		// Takes the window's current attributes and overwrites only the width, so the height stays
		// whatever the theme or layout set.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DisplayUtils.getOutMetrics().widthPixels;
		dialogWindow.setGravity(gravity);
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * 宽度为全屏宽度 
	 * @param gravity 位置
	 * @param height 高度
	 */
	protected void initLocation(int gravity,int height) {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DisplayUtils.getOutMetrics().widthPixels;
		// height is in pixels, or a LayoutParams constant such as MATCH_PARENT or WRAP_CONTENT.
		lp.height = height;
		dialogWindow.setGravity(gravity);
		dialogWindow.setAttributes(lp);
	}
	@Override
	public void show() {
		// Showing a dialog on a destroyed Activity fails with a window token error, so the call is
		// silently dropped here. Non-Activity contexts are shown unconditionally.
		if(getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
				if(!activity.isDestroyed()) {
					super.show();
				}
		} else {
			super.show();
		}
	}
}
