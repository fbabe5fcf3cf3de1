package com.renlavan.xunbaozl.module.homeModule.controller;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.module.homeModule.activity.UpdateMenuActivity;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

/**
 * Passes menu results from IndexMenuService to UpdateMenuActivity, listening on the UIHandler IDs
 * 1310721 and 1310722.
 */
public class UpdateMenuController implements ISynCallback{

	private IndexMenuService menuService;
	private int[] uidArr;
	private UpdateMenuActivity activity;
	private UIHandler uiHandler;
	public UpdateMenuController(UpdateMenuActivity activity) {
		this.activity = activity;
		menuService = ServiceLocator.GetInstance().getInstance(IndexMenuService.class);
		uidArr = new int[] { 1310721, 1310722};
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		// These registrations are undone in onDestroy, which must use the same two IDs.
		uiHandler.registerCallback(this, 1310721);
		uiHandler.registerCallback(this, 1310722);
	}
	public void requestData(){
		// This controller's hashCode is the key for the request, and getDataList reads results
		// back with the same key.
		menuService.requestCustomMenu(hashCode());
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
			case 1310721:
				// For either ID, a null param or null data returns here and the activity is not
				// updated. Any other ID reaches updateUI without this check.
				if(param == null || param.data == null){
					return;
				}
				break;
			case 1310722:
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
		// Returns null when the service is missing.
		return menuService != null ? menuService.getListByHashCode(hashCode()) : null;
	}
	/**
	 * 保存用户选择的菜单
	 */
	public void saveMenus() {
		 // Saves whatever getDataList returns, even null.
		 menuService.saveMenu( (List)getDataList() );
	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, 1310721);
		uiHandler.dischargeCallback(this, 1310722);
	}
}
