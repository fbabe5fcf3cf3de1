/*
 * Reports the "pushAction" event for a push notification that was swiped or tapped.
 * matPushActionEvent stores the action as a string and stores the message id unless it is empty.
 * getParam then adds the date and the user id.
 */
package com.renlavan.xunbaozl.Statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * 自定义事件，统计点击、滑动推送
 *
 */
public class PushActionParam extends TWStatistics {
	
	
	/**
	 * 0:滑动推送，1:点击推送
	 */
	private String actionId;
	/**
	 * 点击推送的msgID
	 */
	private String msgId;
	
	public PushActionParam(){
		eventId = "pushAction";
	}

	public void setActionId(int actionId) {
		this.actionId = String.valueOf(actionId);
		prop.setProperty("actionId", this.actionId);
	}

	public void setMsgId(String msgId) {
		if(!StringUtils.isEmpty(msgId)){
			this.msgId = msgId;
			prop.setProperty("msgId", this.msgId);
		}
	}

	@Override
	public Properties getParam() {
		addDate();
//		添加UserId
		addUserId();
		return prop;
	}
	
	public void matPushActionEvent(int action,String msgId){
		setActionId(action);
		setMsgId(msgId);
		mtaEvent();
	}

}
