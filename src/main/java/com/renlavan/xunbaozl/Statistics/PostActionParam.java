/*
 * Reports the "postAction" event, such as deleting or sharing a post, with the action name,
 * channelId, date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

public class PostActionParam extends TWStatistics {
	
	public static final String POST_DELETE = "delete";
	public static final String POST_SHARE = "share";
	
	private String actionName;
	
	public PostActionParam(){
		eventId = "postAction";
	}
	

	public void setActionName(String actionName) {
		this.actionName = actionName;
		prop.setProperty("actionName", actionName);
	}

	@Override
	public Properties getParam() {
		// String.valueOf turns a missing install channel into the text "null" rather than leaving
		// channelId out.
		prop.setProperty("channelId",String.valueOf(getChannelId()));
		addDate();
//		添加UserId
		addUserId();
		return prop;
	}
	
	public void mtaPostAction(String actionName){
		setActionName(actionName);
		mtaEvent();
	}

}
