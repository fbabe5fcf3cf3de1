/*
 * A search result list for one tab that reuses HomeEliteFragment's loading, requires the network,
 * and adds a "keyword" request parameter.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import com.renlavan.xunbaozl.module.homeModule.fragment.HomeEliteFragment;

import java.util.HashMap;

/**
 * 搜索结果页，包括贴和用户
 */
public class SearchFragment extends HomeEliteFragment {

	// 搜索关键字
	protected String searchText;


	@Override
	public void afterInit() {
		super.afterInit();	
	}
	
	public void setKeyword(String searchText) {
		this.searchText = searchText;
	}
	
	@Override
	protected boolean isNeedNetWork() {
		return true;
	}
	
	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		// Reads the "KEYWORD" argument on each request, replacing any value set through
		// setKeyword.
		searchText = getArguments().getString("KEYWORD");
		HashMap<String, Object> map = super.getExtraRequestParam();
		map.put("keyword", searchText);
		return map;
	}
	
}
