/*
 * Sends gender changes through UserService and closes the screen when the UIHandler delivers the
 * gender-update message. The constructor registers the callback, so onDestroy must run to remove
 * it.
 */
package com.renlavan.usermodule.controller;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.usermodule.activity.UpdateUserGenderActivity;

import java.util.Map;

public class UpdateUserGenderController implements ISynCallback {

	private UpdateUserGenderActivity activity;
	private UserService userService;
	private UIHandler uiHandler;
	private ServiceLocator serviceLocator;

	public UpdateUserGenderController(UpdateUserGenderActivity activity){
		this.activity = activity;
		this.serviceLocator = ServiceLocator.GetInstance();
		this.userService	 = serviceLocator.getInstance(UserService.class);
		this.uiHandler 			 = serviceLocator.getInstance(UIHandler.class);
		uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
	}

	/**
	 * Returns nothing; the screen closes only when onSynCalled later receives the gender-update
	 * code.
	 */
	public void updateGender(int uid, Map<String,Object> paramMap){
		userService.UpdateUserInfo(paramMap, uid);
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
			case CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER:
				// Finishes without setting an activity result.
				activity.finish();
				break;
		}
	}

	public void onDestroy(){
		uiHandler.dischargeCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
	}
}
