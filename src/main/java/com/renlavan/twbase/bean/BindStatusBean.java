/*
 * Binding state of one account type, with the phone and password tied to it.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 一种账号的绑定状态
 */
public class BindStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are public and read directly; binded has no getter, unlike phone and password.
	 */
	public int accountType;
	public boolean binded;
	private String phone;
	private String password;

	public int getAccountType() {
		return accountType;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}
}
