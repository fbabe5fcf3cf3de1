/*
 * Records a pushAction event. matPushActionEvent stores the action number as text, plus the
 * message id when it is non-empty, then calls mtaEvent. getParam adds date and user id.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

public class PushActionParam extends TWMtaStatistics {
	public PushActionParam() {
		eventId = "pushAction";
	}

	private String actionId;

	/**
	 * 消息id
	 */
	private String msgId;

	/**
	 * The int is always written, so an action of 0 is sent as "0" rather than skipped.
	 */
	public void setActionId(int actionId) {
		this.actionId = String.valueOf(actionId);
		prop.setProperty("actionId", this.actionId);
	}

	public void setMsgId(String msgId) {
		if (StringUtils.isEmpty(msgId)) {
			return;
		}
		this.msgId = msgId;
		prop.setProperty("msgId", this.msgId);
	}

	@Override
	public Properties getParam() {
		addDate();
		addUserId();
		return prop;
	}

	public void matPushActionEvent(int action, String msgId) {
		setActionId(action);
		setMsgId(msgId);
		mtaEvent();
	}
}
