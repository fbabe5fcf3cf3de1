/*
 * Static helpers that build TWAlertDialog instances with fixed OK and Cancel labels, show them at
 * once, return the shown Dialog and route each button or item click to an optional callback. The
 * confirm variants all end in showConfirmTitleDialog and the list variant in showHeadListDialog,
 * with a null title. alertUserUnauthorized ties these to app state: it clears the stored user,
 * then alerts on the current activity and opens login.
 */
package com.renlavan.twbase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.dialog.TWAlertDialog;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.ClickCallBack;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.service.UserService;

/**
 * 常用对话框：提示、确认、列表选择
 */
public class DialogUtils {

	private static final String OK = "确定";
	private static final String CANCEL = "取消";

	/** 只有"确定"的提示框，点确定后回调 */
	public static Dialog showAlertDialog(String msg, Context context, final ClickCallBack callBack) {
		// setCancelable(false) asks that back and outside taps not dismiss it, leaving the OK
		// button as the way out.
		return new TWAlertDialog.Builder(context)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// callBack may be null; the click then does nothing here.
						if (callBack != null) {
							callBack.callback();
						}
					}
				}).show();
	}

	public static Dialog showConfirmDialog(String msg, Context context, DialogCallBack callBack) {
		return showConfirmTitleDialog(null, msg, context, callBack);
	}

	public static Dialog showLogoutConfirmDialog(String msg, Context context, DialogCallBack callBack) {
		// Builds exactly the same dialog as showConfirmDialog: null title, same buttons and
		// callbacks.
		return showConfirmTitleDialog(null, msg, context, callBack);
	}

	/** 带标题的"确定/取消"框 */
	public static Dialog showConfirmTitleDialog(String title, String msg, Context context, final DialogCallBack callBack) {
		// okCallback runs for the OK button and cancelCallback for Cancel; a null callBack makes
		// both clicks no-ops here.
		return new TWAlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.okCallback();
						}
					}
				})
				.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.cancelCallback();
						}
					}
				}).show();
	}

	public static Dialog showListDialog(String[] items, Context context, ListDialogCallBack callBack) {
		return showHeadListDialog(null, items, context, callBack);
	}

	/** 带标题的列表选择框，回调选中的位置 */
	public static Dialog showHeadListDialog(String title, String[] items, Context context, final ListDialogCallBack callBack) {
		return new TWAlertDialog.Builder(context)
				.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.okCallback(which);
						}
					}
				})
				.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBack != null) {
							callBack.cancelCallback();
						}
					}
				}).show();
	}

	/** 登录已失效：清除本地用户，提示后去登录 */
	public static void alertUserUnauthorized() {
		// The user record is removed before the activity is checked, so the stored login is
		// cleared even when no dialog can be shown.
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if (userService != null) {
			userService.removeUserInfo();
		}
		final Activity activity = AppManager.getInstance().getCurrentActivity();
		// No activity, or one already finishing, cannot host the dialog, so the method stops after
		// clearing the user.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		showAlertDialog("用户已过期", activity, new ClickCallBack() {
			@Override
			public void callback() {
				// Login opens only after the user taps OK, from the activity captured when the
				// alert was raised.
				IntentManager.toLoginActivity(activity);
			}
		});
	}
}
