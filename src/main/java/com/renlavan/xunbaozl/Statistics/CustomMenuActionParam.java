/*
 * Reports the "customMenuAction" event when the user moves, deletes or adds side-menu categories.
 * mtaCustomMenuActionEvent writes the menu name, the selected flag, the new and old positions and
 * the operation type into prop as strings. The base mtaEvent then calls getParam to add channelId,
 * date and user id before tracking.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * 自定义统计事件-移动、添加侧边栏类目
 */
public class CustomMenuActionParam extends TWStatistics {
	
	private static final String MENU_NAME="menuName";
	private static final String MENU_SELECTED="menuSelected";
	private static final String NEW_MOVE_INDEX="newMoveIndex";
	private static final String OLD_MOVE_INDEX="oldMoveIndex";
	private static final String TYPE="type";
	
//检测用
	private static final String TAG="CustomMenuActionParam";
	public CustomMenuActionParam(){
		super();
		eventId = "customMenuAction";
	}

	/**
	 * 类目栏是否选中值
	 */
	public static final int SELECTED=0;
	public static final int NOT_SELECTED=1;
	/**
	 * 类目栏操作类型
	 */
	public static final int TYPE_MOVE=0;//移动
	public static final int TYPE_DELETE=1;//删除
	public static final int TYPE_ADD=2;//添加
	public static final int TYPE_NOT_CHANGE=3;//没改变顺序

	@Override
	public Properties getParam() {
		addChannelId();
		addDate();
		addUserId();
		return prop;
	}

	/**
	 * The int arguments are stored with String.valueOf, so moving a menu from index 3 to 0 yields
	 * oldMoveIndex "3" and newMoveIndex "0". menuSelected takes SELECTED or NOT_SELECTED, and type
	 * takes one of the TYPE_ constants.
	 */
	public void mtaCustomMenuActionEvent(String menuName,int menuSelected,int newMoveIndex,int oldMoveIndex,int type){
		setMenuName(menuName);
		setMenuSelected(menuSelected);
		setNewMoveIndex(newMoveIndex);
		setOldMoveIndex(oldMoveIndex);
		setType(type);
		mtaEvent();
	}

	public void setMenuName(String menuName) {
		if(menuName!=null){
			this.prop.setProperty(MENU_NAME, menuName);
		}
	}

	public void setMenuSelected(int menuSelected) {
			this.prop.setProperty(MENU_SELECTED, String.valueOf(menuSelected));
	}

	public void setNewMoveIndex(int newMoveIndex) {
			this.prop.setProperty(NEW_MOVE_INDEX, String.valueOf(newMoveIndex));
	}

	public void setOldMoveIndex(int oldMoveIndex) {
			this.prop.setProperty(OLD_MOVE_INDEX, String.valueOf(oldMoveIndex));
	}

	public void setType(int type) {
			this.prop.setProperty(TYPE, String.valueOf(type));
	}
}
