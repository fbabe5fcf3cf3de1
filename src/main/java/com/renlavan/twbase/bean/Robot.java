/*
 * Switchable operator account: user id, nickname, phone and whether it has new messages, all
 * read-only.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 可切换的运营账号
 */
public class Robot implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nick;
	private String phone;
	private boolean newMsg;

	public String getUserId() {
		return userId;
	}

	public String getNick() {
		return nick;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isNewMsg() {
		return newMsg;
	}
}
