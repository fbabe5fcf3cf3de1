/*
 * Records a searchPage event that says how a search began: hot search 1801, history 1802 or typed
 * input 1803. The code is written as text under type, and getParam adds date, channel and user id.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

public class SearchPageParam extends TWMtaStatistics {
	private static final String TAG = "SearchPageParam";

	private static final String TYPE = "type";

	// 点击热门搜索
	public static final int HOST_SEARCH = 1801;

	// 点击历史搜索
	public static final int HISTORY_SEARCH = 1802;

	// 直接输入
	public static final int INPUT_SELF = 1803;

	public SearchPageParam() {
		super("searchPage");
	}

	@Override
	public Properties getParam() {
		addDate();
		addChannel();
		addUserId();
		return prop;
	}

	public void setType(int type) {
		prop.setProperty(TYPE, String.valueOf(type));
	}

	public void mtaSearchPageEvent(int type) {
		setType(type);
		mtaEvent();
	}

}
