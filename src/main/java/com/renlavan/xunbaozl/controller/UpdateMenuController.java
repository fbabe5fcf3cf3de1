/*
 * Loads and saves the home menu through IndexMenuService, keyed by this controller's hash code.
 * Replies with the two menu codes that carry no data are dropped. Every other reply is passed on
 * to the activity's updateUI.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.service.BaseService;
import com.renlavan.xunbaozl.service.IndexMenuService;

import java.util.List;

/**
 * Menu Controller
 */
public class UpdateMenuController extends BaseController {
	
	private IndexMenuService menuService;
	
	public UpdateMenuController(BaseActivity activity) {
		super(activity);
		menuService = serviceLocator.getInstance(IndexMenuService.class);

	}

	@Override
	public void setUidArr() {
		super.setUidArr();
		// Replaces the superclass's ids, so only the menu load and save replies reach OnSynCall.
		uidArr = new int[] {BaseService.CUSTOM_MENU , BaseService.SAVE_MENU};
	}
	
	public void requestData(){
		menuService.requestCustomMenu(hashCode());
	}
	
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {
		case BaseService.CUSTOM_MENU:
			// A missing param or data returns early, so the activity never sees an empty load or
			// save result.
			if(param ==null || param.data== null){
				return;
			}
			break;
		case BaseService.SAVE_MENU:
			if(param ==null || param.data== null){
				return;
			}
			break;

		default:
			break;
		}
		activity.updateUI(ulID, param);
	}
	
	/**
	 * Returns null, not an empty list, when the service could not be found.
	 */
	public List<?> getDataList(){
		return menuService !=null ?
				menuService.getListByHashCode(hashCode()) : null;
	}
	
	public void saveMenus() {
		// Saves whatever menu list is currently cached for this controller, including any edits
		// made to it in place.
		menuService.saveMenu((List)getDataList());
	}

	
}
