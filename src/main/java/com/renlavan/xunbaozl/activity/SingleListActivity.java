/*
 * Paging base for a single pull-refresh list. refresh and next skip while isRequesting is set.
 * Otherwise they set it and post controller.requestData through uiHandler after 100 ms, with page
 * 0 for refresh and the increased page for next.
 */
package com.renlavan.xunbaozl.activity;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;

public abstract class SingleListActivity extends BaseActivity implements IPager {
	protected boolean isRequesting = false;
	protected SingleListController controller;
	protected SimpleListPullRefresh lv_simple;
	protected int page = 0;

	@Override
	public void refresh() {
		if (!isRequesting) {
			// page is reset at once, not when the delayed request runs, so a following next asks
			// for page 1.
			page = 0;
			isRequesting = true;
			uiHandler.postDelayed(new Runnable() {
				public void run() {
					controller.requestData(0);
				}
			}, 100);
		}
	}

	@Override
	public void next() {
		if (!isRequesting) {
			isRequesting = true;
			uiHandler.postDelayed(new Runnable() {
				public void run() {
					controller.requestData(++page);
				}
			}, 100);
		}
	}

	@Override
	public boolean isRequesting() {
		return isRequesting;
	}

	/**
	 * Forwards param to lv_simple's UIHandler uid only when it marks the last page.
	 */
	public void checkLastItemAndPost(SyncParam param) {
		if(param != null && param.isLast) {
			uiHandler.postCallback(lv_simple.getUid(), param);
		}
	}
}
