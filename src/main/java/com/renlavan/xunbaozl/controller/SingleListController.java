package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;

import java.util.List;

/**
 * 单列表Controller
 */
public abstract class SingleListController extends BaseController {

	public SingleListController(BaseActivity activity) {
		super(activity);
	}

	/**
	 *  设置请求页数
	 * @param page 请求的页数
	 */
	public void requestData(int page) {
		// This only records the page; checkAndClearList reads it.
		mPage = page;
	}
	
	
	/**
	 * 获取所需要的数据列表
	 */
	public abstract List<?> getDataList();


	/**
	 * 如果page = 0 则清空数据列表
	 */
	protected void checkAndClearList() {
		if (mPage == 0) {
			getDataList().clear();
		}

	}

}
