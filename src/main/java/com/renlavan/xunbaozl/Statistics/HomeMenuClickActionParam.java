/*
 * Reports the "homeMenuClickAction" event with the clicked home menu name.
 * mtaCustomMenuActionEvent sets the name, skipping null, and the base mtaEvent adds channelId,
 * date and user id through getParam.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * 自定义统计事件-首页类目点击
 */
public class HomeMenuClickActionParam extends TWStatistics {
	
	private static final String MENU_NAME="menuName";
	
	public HomeMenuClickActionParam(){
		super();
		eventId = "homeMenuClickAction";
	}

	@Override
	public Properties getParam() {
		addChannelId();
		addDate();
		addUserId();
		return prop;
	}

	public void mtaCustomMenuActionEvent(String menuName){
		setMenuName(menuName);
		mtaEvent();
	}

	public void setMenuName(String menuName) {
		if(menuName!=null){
			this.prop.setProperty(MENU_NAME, menuName);
		}
	}

}
