/*
 * One goods attribute as three read-only strings: its name, its value and the unit that value is
 * measured in.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 商品属性
 */
public class GoodsAttr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attrName;
	private String attrValue;
	private String unit;

	public String getAttrName() {
		return attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public String getUnit() {
		return unit;
	}
}
