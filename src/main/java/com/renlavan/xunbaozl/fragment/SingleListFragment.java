/*
 * Fragment with a single paged list. refresh restarts at page 0 and next requests the following
 * page through the SingleListController, while isRequesting blocks overlapping requests.
 */
package com.renlavan.xunbaozl.fragment;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.INotify;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;

public abstract class SingleListFragment extends BaseFragment implements IPager
		,INotify {
	
	protected boolean isRequesting = false;
	
	protected SimpleListPullRefresh lv_simple;
	
	protected int page = 0;

    protected SingleListController controller;

	@Override
	public void refresh() {
		if(lv_simple==null)
			return;
		// Scrolls back to the top on every refresh, even when a request is already running.
		lv_simple.getRefreshableView().setSelectionFromTop(0, 0);
		if(!isRequesting){
			page = 0;
			isRequesting = true;
			controller.requestData(0);
			// Clears the last-page mark so paging works again after a reload.
			lv_simple.setLast(false);
			
		}
		
	}

	@Override
	public void next() {
		if(!isRequesting){
			isRequesting = true;
			// Pre-increment: page 0 becomes 1 before the request is sent.
			controller.requestData(++page);
		}
		
	}

	@Override
	public boolean isRequesting() {
		return isRequesting;
	}
	
	
	/**
	 * @param param
	 * 判断是否是最后一条数据，如果是，则通知列表视图
	 */
	public void checkLastItemAndPost(SyncParam param){
		if (param != null && param.isLast) {

			uiHandler.postCallback(lv_simple.getUid(), param);
		}
	}
	
	@Override
	public void onNotify() {
		
	}

	@Override
	public BaseController getController() {
		// Returning the controller lets BaseFragment.onDestroy call its onDestroy.
		return controller;
	}
	
}
