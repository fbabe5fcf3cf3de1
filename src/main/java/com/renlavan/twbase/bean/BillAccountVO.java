/*
 * Read-only withdrawal account bound by the user: the account string and its owner's real name.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 已绑定的提现账号
 */
public class BillAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String realName; // 账号的真实姓名

	public String getAccount() {
		return account;
	}

	public String getRealName() {
		return realName;
	}
}
