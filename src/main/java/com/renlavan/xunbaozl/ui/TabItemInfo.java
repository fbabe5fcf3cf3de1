package com.renlavan.xunbaozl.ui;

/**
 * Holder for one bottom tab: its label, id and two icon resources.
 */
public class TabItemInfo {
	public String name;
	public int tabId;
	public int iconId;
	public int selectedIconId;
	
	public TabItemInfo(String name1, int tabId1, int iconId1, int selectedIconId1) {
		name = name1;
		tabId = tabId1;
		iconId = iconId1;
		selectedIconId = selectedIconId1;
	}
}
