/*
 * Finishes registration by setting a password. createPwd checks the password format, replaces the
 * password with its MD5 hash and posts the form under id 1001, whose reply is parsed as a
 * UserInfo. OnSynCall then opens the main screen and records the returned user as the current
 * user.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.shellModule.MainActivity;
import com.renlavan.xunbaozl.module.userModule.activity.SetPasswordActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class SetPasswordController extends BaseController{

	
	public SetPasswordController(SetPasswordActivity activity){
		super(activity);
	}
	@Override
	public void setTypeArr()
	{
		super.setTypeArr();
		typeArr = new Type[] { new TypeToken<UserInfo>() {
		}.getType()};
	}
	@Override
	public void setUidArr()
	{
		super.setUidArr();
		uidArr = new int[] { 1001 };
	}
	
	public void createPwd(Map<String,Object> paramMap){
		
		// paramMap must hold a "pwd" entry. The plain value is overwritten in the same map, so the
		// caller's map holds the hash afterwards.
		String pwd = paramMap.get("pwd").toString();
		if (StringUtils.verifyPwd(pwd)) {
			paramMap.put("pwd", CodeUtils.getMD5Str(pwd));
			HttpUtils.post("https://api.app.example/v2/register/create", paramMap, activity, 1001, typeArr[0]);
		} else {
			Toast.makeText(activity, "密码格式不正确", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void successNext(){
		
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void OnSynCall(int ulID, SyncParam param)
	{
		super.OnSynCall(ulID, param);
		switch (ulID)
		{
		case 1001:
			// Navigation and the success toast happen before the user is stored. If no UserService
			// is found, the user is not recorded.
			successNext();
			UserInfo userInfo = (UserInfo)param.data;
			UserService userService = ServiceLocator
					.GetInstance().getInstance(
							UserService.class);
			if (userService != null) {
				userService.setCurrentUser(userInfo);
			}
			break;
		}

	}

}
