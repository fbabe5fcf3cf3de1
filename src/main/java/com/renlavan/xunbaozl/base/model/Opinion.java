/*
 * Serializable feedback record holding the sender's nickname, a contact string and the feedback
 * text, each returned as stored and null when unset.
 */
package com.renlavan.xunbaozl.base.model;

import java.io.Serializable;

/**
 * 意见
 * 
 */
public class Opinion implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms loadable across builds while the fields stay
	 * compatible.
	 */
	private static final long	serialVersionUID	= -1802564460100461964L;

	/**
	 * 用户昵称
	 */
	private String				nickname;

	/**
	 * 联系方式
	 */
	private String				contactContext;

	/**
	 * 意见内容
	 */
	private String				context;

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
