/*
 * Logs in with a one-time SMS password. postValidCode asks the server to text a code to the
 * activity's number under id 801, whose reply has no parsed type. postLogin sends the number and
 * the entered code under id 802, whose reply is parsed as UserInfo. Both requests carry the push
 * device token, the platform name and the app version. On the 802 reply, OnSynCall sets and saves
 * the user and the phone, then opens the main screen.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.event.ViewTimeoutEvent;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.shellModule.MainActivity;
import com.renlavan.xunbaozl.module.userModule.activity.ValidateDynamicPswActivity;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.CommonUtils;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ValidateDynamicController extends BaseController{

	private ValidateDynamicPswActivity activity = null; 
	public ValidateDynamicController(ValidateDynamicPswActivity activity) {
		super(activity);
		this.activity = activity;
	}
	@Override
	public void setUidArr() {
		super.setUidArr();
		uidArr = new int[] { 801, 802 };
	}
	@Override
	public void setTypeArr() {
		super.setTypeArr();
		// Order matches uidArr: no reply type for 801, UserInfo for 802.
		typeArr = new Type[] { null, new TypeToken<UserInfo>() {
		}.getType() };
	}
	
	public void postValidCode(){
		// If the activity has no number, nothing is sent.
		if (activity.tel != null) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("mobile", activity.tel);
			String deviceToken = XGPushConfig.getToken(activity);
			Log.i("deviceToken:", activity.toString() + "--" + deviceToken);
			paramMap.put("deviceToken", deviceToken);
			paramMap.put("deviceType", "Android");
			paramMap.put("version", CommonUtils.getVersion(activity));
			HttpUtils.post("https://api.app.example/v2/dynamic-pwd-sms", paramMap,
					activity, uidArr[0], typeArr[0]);
		}
	}

	public void postLogin(String phone,String smsCode){
		activity.progressDialog.show();
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("mobile", phone);
		paramMap.put("smsCode", smsCode);
		String deviceToken = XGPushConfig.getToken(activity);
		paramMap.put("deviceToken", deviceToken);
		paramMap.put("deviceType", "Android");
		paramMap.put("version", CommonUtils.getVersion(activity));
		HttpUtils.post("https://api.app.example/v2/validate-dynamic-pwd", paramMap, activity, uidArr[1], typeArr[1]);
	}
	
	public void showViewByTime(View view){
		view.setVisibility(View.VISIBLE);
		ViewTimeoutEvent viewEvent = new ViewTimeoutEvent();
		viewEvent.view = view;
		viewEvent.time = 2000;
		activity.viewTimeOut(viewEvent);
	}
	
	public void toMainActivity() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("refresh", true);
		toOtherActivity(MainActivity.class, bundle);
	}
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {
		// Only 802 is handled; the 801 reply gets no follow-up here.
		case 802:
			if (param.data != null) {
				UserInfo userInfo = (UserInfo) param.data;
				UserService userService = serviceLocator
						.getInstance(UserService.class);
				userService.setCurrentUser(userInfo);
				userService.saveUser();
				userService.saveUserPhone(activity.tel);
			}
			// The main screen opens even when the reply carries no user, with refresh set to true
			// in the bundle.
			toMainActivity();
			break;
		}
	
	}
}
