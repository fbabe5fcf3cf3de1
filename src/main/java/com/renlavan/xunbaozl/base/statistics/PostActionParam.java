/*
 * Records a postAction event for sharing or deleting a post. mtaPostAction stores the action name,
 * such as POST_SHARE, then calls mtaEvent. getParam adds channel id, date and user id.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

public class PostActionParam extends TWMtaStatistics {

	public static final String POST_SHARE = "share";

	public static final String POST_DELETE = "delete";

	private String actionName;

	public PostActionParam() {
		eventId = "postAction";
	}

	/**
	 * Callers must pass a non-null name, because Properties.setProperty rejects a null value with
	 * a NullPointerException.
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
		prop.setProperty("actionName", this.actionName);
	}

	@Override
	public Properties getParam() {
		prop.setProperty("channelId", String.valueOf(getChannelId()));
		addDate();
		addUserId();
		return prop;
	}

	public void mtaPostAction(String actonName) {
		setActionName(actonName);
		mtaEvent();
	}
}
