/*
 * Mutable city picker entry: a city name and its parent value, both freely settable.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 城市选择器中的一项
 */
public class Cityinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_name;
	/**
	 * Plain text, not a reference to another Cityinfo object.
	 */
	private String parent;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
