/*
 * Records a homeMenuClickAction event. mtaCustomMenuActionEvent stores the menu name in prop
 * unless it is null, then calls mtaEvent. getParam adds channel id, date and user id.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

public class HomeMenuClickActionParam extends TWMtaStatistics {

	/**
	 * 菜单名字
	 */
	private static final String MENU_NAME = "menuName";
	
	public HomeMenuClickActionParam() {
		eventId  = "homeMenuClickAction";
	}
	
	@Override
	public Properties getParam() {
		addChannelId();
		addDate();
		addUserId();
		return prop;
	}

	public void mtaCustomMenuActionEvent(String menuName) {
		setMenuName(menuName);
		mtaEvent();
	}

	public void setMenuName(String menuName) {
		if (menuName == null) {
			return;
		}
		prop.setProperty(MENU_NAME, menuName);
	}

}
