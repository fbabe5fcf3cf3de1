/*
 * Saves the user's address by sending "id" and "address" to UserService.UpdateUserInfo with code
 * 415. It registers no callbacks. 415 is also one of the ids UserInfoController handles by storing
 * the UserInfo and refreshing its screen.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.userModule.activity.UpdateUserLocationActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserLocationController{
	private UpdateUserLocationActivity activity;
	private ServiceLocator serviceLocator;
	private UIHandler uiHandler;
	private UserService userService;
	public UpdateUserLocationController(UpdateUserLocationActivity activity) {
		this.activity = activity;
		serviceLocator = ServiceLocator.GetInstance();
		userService = serviceLocator.getInstance(UserService.class);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
	}
	public void saveAddress(String id,String location){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id", id);
		paramMap.put("address", location);
		userService.UpdateUserInfo(paramMap, 415);
	}
}
