/*
 * Handles the SMS step of registration. postValidCode texts a code to the number passed in the
 * intent, under id 2001. postSmsCodeRequest checks the code's format and posts it for verification
 * under id 2002, with the reply parsed as a Boolean. On a 2002 reply, successNext either opens
 * SetPasswordActivity carrying the number and the code, or shows a failure toast.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.event.ViewTimeoutEvent;
import com.renlavan.xunbaozl.module.userModule.activity.SetPasswordActivity;
import com.renlavan.xunbaozl.module.userModule.activity.WriteValidCodeActivity;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WriteValidCodeController extends BaseController{

	private WriteValidCodeActivity activity = null;
	public WriteValidCodeController(WriteValidCodeActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void setUidArr() {
		super.setUidArr();
		uidArr = new int[] { 2001, 2002 };
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		// Order matches uidArr: 2001 needs no parsed reply, and 2002 yields a Boolean.
		typeArr = new Type[] { null, new TypeToken<Boolean>(){}.getType() };
	}
	
	public void postSmsCodeRequest(Map<String,Object> paramMap){
		
		// paramMap must contain "smsCode". A code that fails isSmsCode is never sent; only a toast
		// is shown.
		String smsCode = paramMap.get("smsCode").toString();
		if (StringUtils.isSmsCode(smsCode)) {
			HttpUtils.post("https://api.app.example/v2/register/verify", paramMap, activity, uidArr[1], typeArr[1]);  
		} else {
			Toast.makeText(activity, "请输入正确格式的验证码", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void postValidCode(Intent intent){
		String tel = intent.getStringExtra("tel");
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("mobile", tel);
		// The id and the null type are written out here rather than taken from uidArr[0] and
		// typeArr[0], which hold the same values.
		HttpUtils.post("https://api.app.example/v2/send-sms-code", paramMap, activity, 2001, null);
	}
	
	public void successNext(boolean isSuccess,String tel,String smsCode){
		if (isSuccess) {
			Intent intent = new Intent();
	        intent.putExtra("tel", tel);
	        intent.putExtra("smsCode", smsCode);
	        intent.setClass(activity, SetPasswordActivity.class);
	        activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "验证失败", Toast.LENGTH_SHORT).show();
		}
       
	}
	public void showViewByTime(View view){
		view.setVisibility(View.VISIBLE);
		ViewTimeoutEvent viewEvent = new ViewTimeoutEvent();
		viewEvent.view = view;
		viewEvent.time = 2000;
		activity.viewTimeOut(viewEvent);
	}
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {
		case 2002:
			// A null reply does nothing, so there is neither navigation nor a toast. tel and
			// smsCode are read from the activity when the reply arrives.
			if (param.data != null) {
				Boolean isSuccess = (Boolean)param.data;
				successNext(isSuccess, activity.tel, activity.smsCode);
			}
			break;
		}
	}
}
