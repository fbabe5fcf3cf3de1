/*
 * Paging base for screens with several lists, one per option. Each option index has its own
 * request flag, first-request flag and page counter, with arrays sized by optionNum. mOptionIndex
 * picks which set refresh, next and isRequesting use. Requests go through getController, which
 * returns null here unless a subclass overrides it.
 */
package com.renlavan.xunbaozl.activity;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.base.ui.SimpleGridPullRefresh;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.ui.TagDetailGridPullRefresh;

public abstract class MultiListActivity extends BaseActivity implements IPager {
	protected boolean[] isRequestings;
	protected boolean[] isRequested;
	protected int[] pages;
	protected int mOptionIndex;
	protected int mOptionNum;
	protected MultiListController controller;
	

	/**
	 * optionNum sets the array length, so mOptionIndex must stay between 0 and optionNum - 1.
	 */
	public MultiListActivity(int optionNum) {
		mOptionNum = optionNum;
		isRequestings = new boolean[optionNum];
		pages = new int[optionNum];
		isRequested = new boolean[optionNum];
	}

	@Override
	public MultiListController getController() {
		return null;
	}

	@Override
	public void refresh() {
		if (!isRequesting()) {
			// The flag is set even when no controller is present, so later refresh or next calls
			// for this option are skipped.
			isRequestings[mOptionIndex] = true;
			isRequested[mOptionIndex] = true;
			if(getController() != null) {
				getController().requestData(0, mOptionIndex);
				pages[mOptionIndex] = 0;
			}
		}
	}

	@Override
	public void next() {
		if (!isRequesting()) {
			isRequestings[mOptionIndex] = true;
			if(getController() != null) {
				// The page is increased before the request. For example, after a refresh, the
				// first next asks for page 1.
				getController().requestData(++pages[mOptionIndex], mOptionIndex);
			}
		}
	}

	@Override
	public boolean isRequesting() {
		return isRequestings[mOptionIndex];
	}
	
	public void checkLastItemAndPost(SyncParam param,final SimpleListPullRefresh lv_simple) {
		// The list form posts only when param says it is the last page. The two grid forms below
		// post every param.
		if(param != null && param.isLast) {
			uiHandler.postCallback(lv_simple.getUid(), param);
		}
	}
	
	public void checkLastItemAndPost(SyncParam param,final SimpleGridPullRefresh gv_simple) {
		uiHandler.postCallback(gv_simple.getUid(), param);
	}
	
	public void checkLastItemAndPost(SyncParam param,final TagDetailGridPullRefresh gv_simple) {
		uiHandler.postCallback(gv_simple.getUid(), param);
	}
}
