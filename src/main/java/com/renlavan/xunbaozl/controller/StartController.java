/*
 * Handles the result of a third-party login at app start. The result's user is saved through
 * UserService. A new user is sent to phone binding, carrying the account type taken from the
 * message; an existing user goes to the main screen. Both navigations are posted to the UI thread
 * because the message callback may arrive elsewhere.
 */
package com.renlavan.xunbaozl.controller;

import android.os.Bundle;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.usermodule.activity.PhoneBindActivity;
import com.renlavan.twbase.service.UserService;

/**
 * Controller of Start
 */
public class StartController extends BaseController {

	private int accountType = 0;

	public StartController(BaseActivity activity) {
		super(activity);
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	@Override
	public void setUidArr() {
		super.setUidArr();
		// 登录结果
		uidArr = new int[] {1803 };
	}

	@Override
	public void intentToMainActivity() {
		Bundle bundle = new Bundle();
		// The main screen receives refresh=true so it can reload its content on entry.
		bundle.putBoolean("refresh", true);
		toOtherActivity(MainActivity.class, bundle);
	}

	@Override
	public void OnSynCall(int ulID, final SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {

		case CommonMessageCode.MESSAGE_START_THREE_LOGIN: {
			UserInfo userInfo = (UserInfo) param.data;
			// A null user leaves the screen where it is.
			if (userInfo != null) {
				// 存储用户信息
				UserService userService = serviceLocator
						.getInstance(UserService.class);
				if (userService != null) {
					userService.saveUser(userInfo);
				}
				// 判定是否为新用户
				if (userInfo.getIsNew()) {

					// Activity switches are posted through uiHandler so they run on the UI thread.
					uiHandler.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Bundle bundle = new Bundle();
							// param.flag must hold an Integer here; any other type throws
							// ClassCastException inside the UI runnable.
							bundle.putInt("accountType",(Integer) param.flag);
							toOtherActivity(PhoneBindActivity.class, bundle);

						}
					});
				} else {// 跳入主页
					uiHandler.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// destroyedMain runs before the main screen is opened again.
							destroyedMain();
							intentToMainActivity();

						}
					});
				}
			}

		}
			break;
		}
	}

}
