/*
 * Builds the action statistics event for a reply, like, comment, mention or share. The setters
 * copy a non-empty action code and status into the inherited prop, and getParam adds date and user
 * id to that same prop. mtaActionEvent sets both values before it calls the inherited mtaEvent.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

public class ActionParam extends TWMtaStatistics {
	private String actionCode;

	private String status;

	/**
	 * 回复
	 */
	public static final String ACTIONCODE_REPLY = "0";

	/**
	 * 点赞
	 */
	public static final String ACTIONCODE_LIKE = "2";

	/**
	 * 评论
	 */
	public static final String ACTIONCODE_COMMENT = "3";

	/**
	 * 艾特
	 */
	public static final String ACTIONCODE_COMMENT_AT = "1";

	/**
	 * 分享
	 */
	public static final String ACTIONCODE_SHARE = "4";

	/**
	 * 点赞状态
	 */
	public static final String STATUS_LIKE = "0";

	/**
	 * 取消点赞状态
	 */
	public static final String STATUS_DISLIKE = "1";

	public ActionParam() {
		eventId = "action";
	}

	public void setActionCode(String actionCode) {
		// An empty code returns early and leaves prop unchanged for this key, so any value stored
		// by an earlier call stays in place.
		if (StringUtils.isEmpty(actionCode)) {
			return;
		}
		this.actionCode = actionCode;
		prop.setProperty("actionCode", this.actionCode);
	}

	public void setStatus(String status) {
		if (StringUtils.isEmpty(status)) {
			return;
		}
		this.status = String.valueOf(status);
		prop.setProperty("status", this.status);
	}

	@Override
	public Properties getParam() {
		addDate();
		addUserId();
		return prop;
	}

	/**
	 * Both setters run before mtaEvent, so the code and status are already in prop when it is
	 * called.
	 */
	public void mtaActionEvent(String actionCode, String status) {
		setActionCode(actionCode);
		setStatus(status);
		mtaEvent();
	}
}
