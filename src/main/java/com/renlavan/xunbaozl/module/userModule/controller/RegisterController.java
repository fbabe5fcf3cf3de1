/*
 * Checks whether a phone number is already registered and, if it is not, moves on to the screen
 * where the SMS code is entered. analyseMobile posts the number under callback id 702, with a
 * Boolean reply type. OnSynCall then either shows an "already registered" toast or opens
 * WriteValidCodeActivity with the number read back from the activity's input field.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.event.ViewTimeoutEvent;
import com.renlavan.xunbaozl.module.userModule.activity.RegisterActivity;
import com.renlavan.xunbaozl.module.userModule.activity.WriteValidCodeActivity;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RegisterController extends BaseController {

	private RegisterActivity activity = null;

	public RegisterController(RegisterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void setUidArr() {
		super.setUidArr();
		uidArr = new int[] { 702 };
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		typeArr = new Type[] { new TypeToken<Boolean>() {
		}.getType() };
	}
	
	public void analyseMobile(String tel){
		 
		// A number that fails isMobileNO sends nothing and shows no progress dialog.
		if (StringUtils.isMobileNO(tel)) {
			activity.progressDialog.show();
			Map<String,Object> paramMap = new HashMap<String,Object>();
			paramMap.put("mobile", tel);
			HttpUtils.post("http://api.app.example/v2/registered", paramMap, activity, 702, typeArr[0]);
		}
		
	}

	public void showViewByTime(View view) {

		view.setVisibility(View.VISIBLE);

		ViewTimeoutEvent viewEvent = new ViewTimeoutEvent();
		viewEvent.view = view;
		viewEvent.time = 2000;
		super.activity.viewTimeOut(viewEvent);

	}

	public void toOtherActivity(String tel) {
		Intent intent = new Intent();
        intent.putExtra("tel", tel);
        intent.setClass(activity, WriteValidCodeActivity.class);
        activity.startActivity(intent);
	}

	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {
		case 702:
			Boolean isRegisted = (Boolean)param.data;
			if (isRegisted) {
				Toast.makeText(activity, "该用户已经注册", Toast.LENGTH_SHORT).show();
			} else {
				// The number is read again from et_tel instead of being carried over from
				// analyseMobile, so it reflects the field's content when the reply arrives.
				toOtherActivity(activity.et_tel.getText().toString());
			}
			break;
		}

	}
}
