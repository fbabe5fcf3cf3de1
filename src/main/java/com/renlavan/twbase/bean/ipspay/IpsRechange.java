/*
 * Recharge request shaped like the withdrawal one: a crCode and an amount, set once in the
 * constructor, on top of IpsBase's fields.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 充值
 */
public class IpsRechange extends IpsBase {

	private static final long serialVersionUID = 1L;

	private String crCode;
	private String amount;

	public IpsRechange(String crCode, String amount) {
		this.crCode = crCode;
		this.amount = amount;
	}

	public String getCrCode() {
		return crCode;
	}

	public String getAmount() {
		return amount;
	}
}
