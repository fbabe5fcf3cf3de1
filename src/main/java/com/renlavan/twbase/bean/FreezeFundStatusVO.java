/*
 * Shop deposit status: the amount as text and a nullable status code.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 店铺保证金状态
 */
public class FreezeFundStatusVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A string, so it is shown as given rather than computed on.
	 */
	private String money;
	private Integer status;

	public String getMoney() {
		return money;
	}

	public Integer getStatus() {
		return status;
	}
}
