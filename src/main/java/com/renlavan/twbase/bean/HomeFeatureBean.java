/*
 * Home page modules held as a read-only list of Feature entries.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模块列表
 */
public class HomeFeatureBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Feature> list;

	public List<Feature> getList() {
		return list;
	}
}
