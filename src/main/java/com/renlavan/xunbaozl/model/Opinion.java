/*
 * Serializable holder for one feedback entry: a nickname, a contact detail and the feedback text.
 * It has plain getters and setters and does no checks.
 */
package com.renlavan.xunbaozl.model;

import java.io.Serializable;

/**
 * 
 * @description 意见反馈的bean
 *
 */
public class Opinion implements Serializable{
	
	/**
	 * The fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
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
