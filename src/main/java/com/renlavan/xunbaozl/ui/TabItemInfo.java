/*
 * Plain holder for a tab's label, its id, and the icon resource ids for the normal and selected
 * states.
 */
package com.renlavan.xunbaozl.ui;

public class TabItemInfo {
	public String name;
	public int tabId;
	public int iconId;
	public int selectedIconId;
	
	public TabItemInfo(String name, int tabId, int iconId, int selectedIconId) {
		this.name = name;
		this.tabId = tabId;
		this.iconId = iconId;
		this.selectedIconId = selectedIconId;
	}
}
