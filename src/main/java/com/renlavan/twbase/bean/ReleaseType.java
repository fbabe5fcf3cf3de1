/*
 * Goods category picked on a web page for publishing, held as a read-only type id and name.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 网页选择的发布品类
 */
public class ReleaseType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsTypeId;
	private String goodsName;

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public String getGoodsName() {
		return goodsName;
	}
}
