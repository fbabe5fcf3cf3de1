/*
 * Saves a user's address through UserService, passing the address-update message code along with
 * the request. It registers no callback, so it does not react to the reply itself.
 */
package com.renlavan.usermodule.controller;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.usermodule.activity.UpdateUserLocationActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserLocationController {

	private UpdateUserLocationActivity activity;
	private UserService userService;
	private UIHandler uiHandler;
	private ServiceLocator serviceLocator;

	public UpdateUserLocationController(UpdateUserLocationActivity activity) {
		this.activity = activity;
		this.serviceLocator = ServiceLocator.GetInstance();
		this.userService = serviceLocator.getInstance(UserService.class);
		this.uiHandler = serviceLocator.getInstance(UIHandler.class);
	}

	/**
	 * The id and address go under the "id" and "address" keys, passed on as given, including null.
	 */
	public void saveAddress(String id,String location) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id",id);
		paramMap.put("address",location);
		userService.UpdateUserInfo(paramMap, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS);
	}
}
