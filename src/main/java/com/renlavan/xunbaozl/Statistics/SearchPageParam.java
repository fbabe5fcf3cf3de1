/*
 * Reports the "searchPage" event with how a search started: HOST_SEARCH, HISTORY_SEARCH or
 * INPUT_SELF, stored as a string under "type". getParam adds date, channel and user id before the
 * base mtaEvent sends it.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * 自定义统计事件-搜索页
 */
public class SearchPageParam extends TWStatistics {
	
	private static final String TAG=SearchPageParam.class.getSimpleName();
	public static final int HOST_SEARCH=1801;
	public static final int HISTORY_SEARCH=1802;
	public static final int INPUT_SELF=1803;
	private static final String TYPE="type";

	
	public SearchPageParam(){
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
		this.prop.setProperty(TYPE, String.valueOf(type));
	}
	
	public void mtaSearchPageEvent(int type){
		setType(type);
		mtaEvent();
	}
}
