/*
 * Records a searchJump event when a search result is opened. mtaSearchJumpEvent writes the click
 * type (post, tag or user codes 1801 to 1803) and the tab id as text. It adds the post id only
 * when that is non-empty, then calls mtaEvent.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

public class SearchJumpParam extends TWMtaStatistics {
	private static final String TAG = "SearchJumpParam";

	private static final String CLICK_TYPE = "clickType";

	private static final String TAB_ID = "tabId";

	private static final String POST_ID = "postId";
	

	public static final int TYPE_POST = 1801;

	public static final int TYPE_TAG = 1802;

	public static final int TYPE_USER = 1803;

	public SearchJumpParam() {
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
		prop.setProperty(CLICK_TYPE, String.valueOf(type));
	}

	public void setTabId(int tabId) {
		prop.setProperty(TAB_ID, String.valueOf(tabId));
	}

	public void setPostId(String postId) {
		// Only a non-empty postId is written, while the two int fields are written on every call.
		if(!StringUtils.isEmpty(postId)){
			prop.setProperty(POST_ID, postId);
		}
	}

	public void mtaSearchJumpEvent(int type, int tabId , String postId) {
		setClickType(type);
		setTabId(tabId);
		setPostId(postId);
		mtaEvent();
	}
}
