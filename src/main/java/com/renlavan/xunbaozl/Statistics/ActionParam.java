/*
 * Reports the custom "action" event (like, unlike, comment, share) to the Tencent stat service.
 * mtaActionEvent writes an action code and a like status into the inherited prop map. The base
 * mtaEvent then calls getParam, which stamps the current date and the logged-in user id before the
 * map is tracked.
 */
package com.renlavan.xunbaozl.Statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * action
 * 自定义事件，点赞、取消点赞、评论、分享
 */
public class ActionParam extends TWStatistics {
	
	/**
	 * 点赞
	 */
	public static final String STATUS_LIKE = "0";
	/**
	 * 取消点赞
	 */
	public static final String STATUS_DISLIKE = "1";
	
	
	public static final String ACTIONCODE_COMMENT_AT = "1";
	public static final String ACTIONCODE_LIKE = "2";
	public static final String ACTIONCODE_COMMENT = "3";
	public static final String ACTIONCODE_SHARE = "4";
	public static final String ACTIONCODE_REPLY = "0";
	
	/**
	 * 用来判断要怎样统计的KEY
	 */
	private String actionCode;
	/**
	 * 点赞状态，STATUS_LIKE 或 STATUS_DISLIKE
	 */
	private String status;
	
	public ActionParam(){
		eventId = "action";
	}
	
	/**
	 * Values that StringUtils.isEmpty rejects are skipped, so any earlier actionCode in prop stays
	 * unchanged for this instance.
	 */
	public void setActionCode(String actionCode) {
		if(!StringUtils.isEmpty(actionCode)){
			this.actionCode = actionCode;
			prop.setProperty("actionCode", this.actionCode);
		}
	}
	public void setStatus(String status) {
		if(!StringUtils.isEmpty(status)){
			this.status = String.valueOf(status);
			prop.setProperty("status", this.status);
		}
	}
	@Override
	public Properties getParam() {
		addDate();
//		添加UserId
		addUserId();
		return prop;
	}
	/**
	 * Mta 点赞事件，取消点赞事件
	 * @param actionCode
	 * @param status
	 */
	public void mtaActionEvent(String actionCode,String status){
		setActionCode(actionCode);
		setStatus(status);
		mtaEvent();
	}
}
