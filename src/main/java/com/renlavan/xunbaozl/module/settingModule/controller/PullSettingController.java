/*
 * Passes push-setting calls to a PullSettingService that it takes from the ServiceLocator
 * singleton when the object is built. The activity passed to the constructor is not kept.
 * updatePullSetting forwards its two arguments with their order swapped to match the service.
 */
package com.renlavan.xunbaozl.module.settingModule.controller;

import com.renlavan.xunbaozl.module.settingModule.activity.PullSettingActivity;
import com.renlavan.xunbaozl.service.PullSettingService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.Map;

public class PullSettingController {
	
	private ServiceLocator serviceLocator = ServiceLocator.GetInstance();
	
	private PullSettingService pullSettingService = serviceLocator.getInstance(PullSettingService.class);

	public PullSettingController(PullSettingActivity activity) {
		
	}
	
	/**
	 * 初始化推送设置
	 */
	public void initPullSetting(){
		pullSettingService.initPullSetting(420);
	}

	/**
	 * 更新推送设置
	 * @param userId 用户编号
	 * @param paramMap 设置项
	 */
	public void updatePullSetting(int userId,Map<String, Object> paramMap) {
		pullSettingService.UpdatePullSetting(paramMap, userId);
	}
}
