/*
 * Paged fragment holding several lists (options). Each option has its own request flag, requested
 * flag and page number, kept in parallel arrays indexed by mOptionIndex. refresh restarts an
 * option at page 0 and next asks for the following page. Both go through the MultiListController
 * from getController, which is null in this class.
 */
package com.renlavan.xunbaozl.fragment;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.base.ui.SimpleGridPullRefresh;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;

public abstract class MultiListFragment extends BaseFragment implements IPager {
	
	//选项数量
	protected int mOptionNum;
	
	//下拉,上拉刷新状态
	protected boolean[] isRequestings;

	//是否访问
	protected boolean[] isRequested;

	//分页页码
	protected int[] pages;
	
	
	//当前的tag
	protected int mOptionIndex;
	
	/**
	 * All three arrays have length optionNum, so mOptionIndex must stay within 0 to optionNum-1;
	 * for example, optionNum 3 allows 0, 1 and 2.
	 */
	public MultiListFragment(int optionNum){
		mOptionNum = optionNum;
		isRequestings = new boolean[mOptionNum];
		pages = new int[mOptionNum];
		isRequested =new boolean[mOptionNum];
	}

	@Override
	public MultiListController getController() {
		return null;
	}

	@Override
	public void refresh() {
		if (!isRequesting()) {
			// The flag is set before the request and blocks further refresh or next calls on this
			// option; this class never clears it.
			isRequestings[mOptionIndex] = true;
			isRequested[mOptionIndex] = true;
			if(getController() != null) {
				getController().requestData(0,mOptionIndex);
				pages[mOptionIndex] = 0;
			}

		}
	}

	public void refresh(int optionIndex) {
		// The busy check reads the current option's flag through isRequesting, not the flag of
		// optionIndex.
		if (!isRequesting()) {
			isRequestings[optionIndex] = true;
			isRequested[optionIndex] = true;

			if(getController() != null) {
				getController().requestData(0,optionIndex);
				pages[optionIndex] = 0;
			}

		}
	}

	@Override
	public void next() {
		if (!isRequesting()) {
			isRequestings[mOptionIndex] = true;
			if(getController() != null) {
				// Pre-increment: from page 0 this stores 1 and requests page 1.
				getController().requestData(++pages[mOptionIndex], mOptionIndex);
			}
		}

	}

	@Override
	public boolean isRequesting() {
		return isRequestings[mOptionIndex];
	}

	/**
	 * @param param
	 * @param lv_simple
	 *            判断是否是最后一条数据，如果是，则通知列表视图
	 */
	public void checkLastItemAndPost(SyncParam param, SimpleListPullRefresh lv_simple) {
		// Posts to the list view only when the param marks the last page.
		if (param != null && param.isLast) {

			uiHandler.postCallback(lv_simple.getUid(), param);
		}
	}

	/**
	 * @param param
	 * @param gv_simple
	 * 适用于refreshGridView
	 */
	public void checkLastItemAndPost(SyncParam param, SimpleGridPullRefresh gv_simple) {
		// Unlike the list form, this posts every param to the grid, including a null one.
		uiHandler.postCallback(gv_simple.getUid(), param);

	}

}
