/*
 * Hot search term as the server returns it: a display name and a highLight flag, read-only as
 * there are no setters.
 */
package com.renlavan.xunbaozl.bean;

import java.io.Serializable;

/**
 * 热搜词(服务端 loadHostSearch 返回)，highLight 为 0 时普通显示，否则高亮
 */
public class HostSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int highLight;

	public String getName() {
		return name;
	}

	public int getHighLight() {
		return highLight;
	}
}
