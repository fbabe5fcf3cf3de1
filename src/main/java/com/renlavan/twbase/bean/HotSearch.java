/*
 * Trending search word with its display text and a highlight flag.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int highLight; // 1为高亮

	public String getName() {
		return name;
	}

	public int getHighLight() {
		return highLight;
	}
}
