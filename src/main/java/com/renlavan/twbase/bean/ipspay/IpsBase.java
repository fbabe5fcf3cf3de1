/*
 * Holds the request fields shared by the IPS payment classes that extend it. No constructor or
 * setter here assigns them, so in this code they are read-only and start as null.
 */
package com.renlavan.twbase.bean.ipspay;

import java.io.Serializable;

/**
 * IPS支付请求的公共参数
 */
public class IpsBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String merCode;
	private String merAccCode;
	private String memo;
	private String remark1;
	private String remark2;

	public String getMerCode() {
		return merCode;
	}

	public String getMerAccCode() {
		return merAccCode;
	}

	public String getMemo() {
		return memo;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}
}
