package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 已绑定的提现账号
 */
public class BillAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;

	public String getAccount() {
		return account;
	}
}
