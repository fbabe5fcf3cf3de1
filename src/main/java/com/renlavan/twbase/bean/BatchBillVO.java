/*
 * One installment payment: its callback time, amount and a payment type text, all read-only.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 分批支付的一次付款
 */
public class BatchBillVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long callBackTime;
	/**
	 * An int amount in cents, so 1999 means 19.99 yuan.
	 */
	private int payPrice; // 分
	private String payTypeStr;

	public Long getCallBackTime() {
		return callBackTime;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public String getPayTypeStr() {
		return payTypeStr;
	}
}
