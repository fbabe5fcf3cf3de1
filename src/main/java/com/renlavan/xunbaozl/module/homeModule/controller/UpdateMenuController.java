/*
 * Connects the menu-editing screen to IndexMenuService through the shared UIHandler. The
 * constructor registers for the custom-menu and save-menu IDs. requestData and getDataList both
 * key the service's list by this controller's hashCode. saveMenus sends that same list back to the
 * service. onDestroy must run to unregister both callbacks.
 */
package com.renlavan.xunbaozl.module.homeModule.controller;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.module.homeModule.activity.UpdateMenuActivity;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.BaseService;

import java.util.List;

/**
 * Passes menu results from IndexMenuService to UpdateMenuActivity, listening on the UIHandler IDs
 * CUSTOM_MENU and SAVE_MENU.
 */
public class UpdateMenuController implements ISynCallback{

	private IndexMenuService menuService;
	private int[] uidArr;
	private UpdateMenuActivity activity;
	private UIHandler uiHandler;
	public UpdateMenuController(UpdateMenuActivity activity) {
		this.activity = activity;
		menuService = ServiceLocator.GetInstance().getInstance(IndexMenuService.class);
		uidArr = new int[] { BaseService.CUSTOM_MENU, BaseService.SAVE_MENU};
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.registerCallback(this, BaseService.CUSTOM_MENU);
		uiHandler.registerCallback(this, BaseService.SAVE_MENU);
	}
	public void requestData(){
		// The controller's hashCode keys the request, so getDataList on the same instance reads
		// the list this call fills.
		menuService.requestCustomMenu(hashCode());
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Either known ID with a null param or null data returns early without touching the
		// activity; any other ID falls through and is forwarded.
		switch (ulID) {
			case BaseService.CUSTOM_MENU:
				if(param == null || param.data == null){
					return;
				}
				break;
			case BaseService.SAVE_MENU:
				if(param == null || param.data == null){
					return;
				}
				break;
		}
		activity.updateUI(ulID, param);
	}
	/**
	 * 获取中间部分的数据
	 * @return
	 */
	public List<?> getDataList() {
		return menuService != null ? menuService.getListByHashCode(hashCode()) : null;
	}
	/**
	 * 保存用户选择的菜单
	 */
	public void saveMenus() {
		 menuService.saveMenu( (List)getDataList() );
	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, BaseService.CUSTOM_MENU);
		uiHandler.dischargeCallback(this, BaseService.SAVE_MENU);
	}
}
