/*
 * Withdrawal request that adds a crCode and an amount, both set once in the constructor, to the
 * common fields inherited from IpsBase.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 提现
 */
public class IpsApply extends IpsBase {

	private static final long serialVersionUID = 1L;

	private String crCode;
	private String amount;

	public IpsApply(String crCode, String amount) {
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
