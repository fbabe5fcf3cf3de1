/*
 * Reports the "searchJump" event when a search result opens a post, tag or user.
 * mtaSearchJumpEvent writes the click type, tab id and post id into prop. The base mtaEvent then
 * adds date, channel and user id through getParam.
 */
package com.renlavan.xunbaozl.Statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * 自定义统计事件-搜索跳转
 */
public class SearchJumpParam extends TWStatistics {
	
	private static final String TAG=SearchJumpParam.class.getSimpleName();
	public static final int TYPE_POST=1801;
	public static final int TYPE_TAG=1802;
	public static final int TYPE_USER=1803;
	
	private static final String CLICK_TYPE="clickType";
	private static final String TAB_ID="tabId";
	private static final String POST_ID="postId";

	public SearchJumpParam(){
		super("searchJump");
	}
	
	@Override
	public Properties getParam() {
		addDate();
		addChannel();
		addUserId();
		return prop;
	}
	public void setClickType(int type) {
		this.prop.setProperty(CLICK_TYPE, String.valueOf(type));
	}
	public void setTabId(int tabId) {
		this.prop.setProperty(TAB_ID, String.valueOf(tabId));
	}
	public void setPostId(String postId) {
		if(!StringUtils.isEmpty(postId)){
			this.prop.setProperty(POST_ID, postId);
		}
	}
	
	/**
	 * type is one of the TYPE_ constants, so opening a tag stores clickType "1802". postId is
	 * skipped when empty, leaving any earlier postId in place.
	 */
	public void mtaSearchJumpEvent(int type,int tabId,String postId){
		setClickType(type);
		setTabId(tabId);
		setPostId(postId);
		mtaEvent();
	}
}
