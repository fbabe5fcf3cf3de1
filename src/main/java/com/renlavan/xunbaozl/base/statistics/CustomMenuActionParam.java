/*
 * Records a customMenuAction event when menus are selected, reordered, added or removed.
 * mtaCustomMenuActionEvent writes the menu name, selection flag, new and old positions and
 * operation type into prop as strings, then calls mtaEvent. getParam adds channel id, date and
 * user id.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

public class CustomMenuActionParam extends TWMtaStatistics {

	private static final String TAG = "CustomMenuActionParam";

	/**
	 * 菜单名字
	 */
	private static final String MENU_NAME = "menuName";

	/**
	 * 菜单是否选中
	 */
	private static final String MENU_SELECTED = "menuSelected";

	/**
	 * 经过排序后的位置
	 */
	private static final String NEW_MOVE_INDEX = "newMoveIndex";
	
	/**
	 * 原位置
	 */
	private static final String OLD_MOVE_INDEX = "oldMoveIndex";
	
	/**
	 * 操作类型，如添加菜单还是删除菜单
	 */
	private static final String TYPE = "type";
	
	/**
	 * 选中
	 */
	public static final int SELECTED = 0;
	
	/**
	 * 不选中
	 */
	public static final int NOT_SELECTED = 1;
	
	/**
	 * 删除
	 */
	public static final int TYPE_DELETE = 1;
	
	/**
	 * 位置移动
	 */
	public static final int TYPE_MOVE = 0;
	
	/**
	 *添加
	 */
	public static final int TYPE_ADD = 2;
	
	/**
	 * 删除或者添加工作状态取消
	 */
	public static final int TYPE_NOT_CHANGE = 3;
	
	public CustomMenuActionParam() {
		eventId = "customMenuAction";
	}

	@Override
	public Properties getParam() {
		addChannelId();
		addDate();
		addUserId();
		return prop;
	}

	/**
	 * The int arguments are written unconditionally with String.valueOf; only a null menu name is
	 * skipped. For example, a move from position 3 to 1 sends oldMoveIndex "3", newMoveIndex "1"
	 * and type "0" (TYPE_MOVE).
	 */
	public void mtaCustomMenuActionEvent(String menuName, int menuSelected, int newMoveIndex,int oldMoveIndex,int type) {
		setMenuName(menuName);
		setMenuSelected(menuSelected);
		setNewMoveIndex(newMoveIndex);
		setOldMoveIndex(oldMoveIndex);
		setType(type);
		mtaEvent();
	}

	public void setMenuName(String menuName) {
		if (menuName == null) {
			return;
		}
		prop.setProperty(MENU_NAME, menuName);
	}

	/**
	 * Stores SELECTED (0) or NOT_SELECTED (1) as text; any other int is written exactly as given.
	 */
	public void setMenuSelected(int menuSelected) {
		prop.setProperty(MENU_SELECTED, String.valueOf(menuSelected));
	}

	public void setNewMoveIndex(int newMoveIndex) {
		prop.setProperty(NEW_MOVE_INDEX, String.valueOf(newMoveIndex));
	}

	public void setOldMoveIndex(int oldMoveIndex) {
		prop.setProperty(OLD_MOVE_INDEX, String.valueOf(oldMoveIndex));
	}

	public void setType(int type) {
		prop.setProperty(TYPE, String.valueOf(type));
	}
}
