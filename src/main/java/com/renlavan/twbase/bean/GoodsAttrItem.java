/*
 * Declares only its serial version id and carries no data.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 宝贝的商品属性
 */
public class GoodsAttrItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
