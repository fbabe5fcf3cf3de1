/*
 * Forwards a gender update to UserService and finishes the activity when
 * UI_MYLOCAL_UPDATE_USER_GENDER arrives. Unlike the sibling controllers, it takes UIHandler and
 * UserService from the twbase packages. The constructor registers the id and onDestroy releases
 * it.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.userModule.activity.UpdateUserGenderActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.util.Map;

public class UpdateUserGenderController implements ISynCallback {
	private UpdateUserGenderActivity activity;
	private ServiceLocator serviceLocator;
	private UIHandler uiHandler;
	private UserService userService;
	
	public UpdateUserGenderController(UpdateUserGenderActivity activity){
		this.activity = activity;
		serviceLocator = ServiceLocator.GetInstance();
		userService = serviceLocator.getInstance(UserService.class);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
	}
	/**
	 * Passes the map through unchanged, with field as the second argument of UpdateUserInfo.
	 */
	public void updateGender(int field, Map<String,Object> paramMap){
		userService.UpdateUserInfo(paramMap, field);
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER:
			// Finishes without setting a result, so the caller receives no data.
			activity.finish();
			break;
		}
	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
	}
}
