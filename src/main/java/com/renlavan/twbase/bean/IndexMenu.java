/*
 * Menu tab for the home and search pages: id, name, data URL, description, web parameters, type
 * number, an extension holding a flag, and a selected state. Id, name, URL and selected can be
 * changed; the rest are read-only.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 首页、搜索的菜单(tab)
 */
public class IndexMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String url; // 数据接口
	private String des; // 菜单说明
	private String extParam; // 网页菜单的参数，如"title=x&hideTop=1"
	private int typeNum; // 菜单类型
	private ExtendObj extendObj;
	/**
	 * Starts false until setSelected marks this tab.
	 */
	private boolean selected;

	/**
	 * Nested holder for extra menu data with only a flag string; extendObj stays null when none is
	 * given.
	 */
	public static class ExtendObj implements Serializable {
		private static final long serialVersionUID = 1L;
		private String flag;

		public String getFlag() {
			return flag;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDes() {
		return des;
	}

	public String getExtParam() {
		return extParam;
	}

	public int getTypeNum() {
		return typeNum;
	}

	public ExtendObj getExtendObj() {
		return extendObj;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
