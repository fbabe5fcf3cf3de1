/*
 * Read-only filter option holding an id and a display name, both strings.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 筛选项
 */
public class FilterItemVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
