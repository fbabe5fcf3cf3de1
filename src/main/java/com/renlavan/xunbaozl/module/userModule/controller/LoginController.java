/*
 * Logs a user in and reacts to the login results that come back through UIHandler callbacks.
 * postMsg builds the request map and hands it to UserService.login. Results arrive on id 65537 or
 * 65538, each carrying a UserInfo, or on id 1802 with a message to show. 65538 also sends new
 * users to phone binding. The three ids registered in the constructor must be released through
 * onDestroy.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.xunbaozl.module.userModule.activity.PhoneBindActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;

public class LoginController implements ISynCallback {

	private UIHandler uiHandler;
	private UserService userService;
	private LoginActivity activity;
	private UserInfo userInfo;

	private static final String TAG = "LoginController";
	private static final int FIRST_LOGIN = 11;

	public LoginController(LoginActivity activity) {
		this.activity = activity;
		this.userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		this.uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		this.uiHandler.registerCallback(this, 65537);
		this.uiHandler.registerCallback(this, 1802);
		this.uiHandler.registerCallback(this, 65538);

	}

	/**
	 * Keys are u and p; p is the MD5 of the password, and deviceToken is added only when it is
	 * non-empty. The stored user is removed before login so the old session is not kept.
	 */
	public void postMsg(String phone, String password) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("u", phone);
		paramMap.put("p", CodeUtils.getMD5Str(password));
		String deviceToken = SharePerferenceHelper.getDeviceToken();
		if (!StringUtils.isEmpty(deviceToken)) {
			paramMap.put("deviceToken", deviceToken);
		}
		paramMap.put("deviceType", "Android");
		paramMap.put("version", CommonUtils.getVersion());
		userService.removeUserInfo();
		userService.login(paramMap);
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {

		switch (ulID) {
		case 65537:
			// Both user cases do the same setup: connect through RongCloudUtils, save a RongAvatar
			// record, then set and save the current user.
			userInfo = (UserInfo) param.data;
			if (userInfo != null) {
				LogUtils.d(TAG, "userInfo:id:" + userInfo.getId() + ",nick:" + userInfo.getNick());
				RongCloudUtils.ConntectToRongServer(userInfo);
				RongAvatar rongAvatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
				rongAvatar.save();
				userService.setCurrentUser(userInfo);
				userService.saveUser();
				// The phone is read from the activity's field when the callback runs, so it
				// reflects whatever the field holds at that moment.
				userService.saveUserPhone(activity.editPhone.getText().toString());
				// Posts id 10000003 and then calls afterToLogin to continue after login.
				uiHandler.postCallback(10000003);
				com.renlavan.xunbaozl.base.utils.AppManagerUtils.afterToLogin();

			}
			break;
		case 65538:
			userInfo = (UserInfo) param.data;
			if (userInfo != null) {
				LogUtils.d(TAG, "userInfo:id:" + userInfo.getId() + ",nick:" + userInfo.getNick());
				RongCloudUtils.ConntectToRongServer(userInfo);
				RongAvatar rongAvatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
				rongAvatar.save();
				userService.setCurrentUser(userInfo);
				userService.saveUser();
				// A new user is counted with StatisticsApi and sent to PhoneBindActivity with
				// request code FIRST_LOGIN (11) instead of finishing login. runOnUiThread makes
				// the activity start on the UI thread.
				if (userInfo.getIsNew()) {
					StatisticsApi.registerUser(userService.getAccountType());
					uiHandler.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PhoneBindActivity.toThisActivity(activity, FIRST_LOGIN);
						}
					});
				} else {
					uiHandler.postCallback(10000003);
					com.renlavan.xunbaozl.base.utils.AppManagerUtils.afterToLogin();
				}
			}
			break;
		case 1802:
			// A null message is skipped; otherwise its toString is shown as a toast.
			if (param.data != null) {
				ToastUtil.showToast(param.data.toString());
			}
			break;
		}

	}

	/**
	 * Releases the three ids from the constructor; without it the handler keeps calling this
	 * controller after the screen is gone.
	 */
	public void onDestroy() {
		this.uiHandler.dischargeCallback(this, 65537);
		this.uiHandler.dischargeCallback(this, 1802);
		this.uiHandler.dischargeCallback(this, 65538);
	}
}
