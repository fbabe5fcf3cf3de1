/*
 * Holds a submitted opinion as three strings: a nickname, contact details and the message text,
 * each read and written directly.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

public class Opinion implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -1802564460100461964L;
	private String nickname;
	private String contactContext;
	private String context;
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getContactContext() {
		return contactContext;
	}
	public void setContactContext(String contactContext) {
		this.contactContext = contactContext;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	
}
