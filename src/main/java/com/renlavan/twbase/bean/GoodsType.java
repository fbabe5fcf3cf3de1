/*
 * Goods category with an id, a name and the attribute list that belongs to it.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品品类
 */
public class GoodsType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private List<GoodsAttr> attrItems;

	/**
	 * The no-argument constructor leaves every field null; the other sets id and name but still
	 * leaves attrItems null.
	 */
	public GoodsType() {
	}

	public GoodsType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<GoodsAttr> getAttrItems() {
		return attrItems;
	}
}
