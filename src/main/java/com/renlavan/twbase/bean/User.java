/*
 * Registered user found from the uploaded contacts, with nickname, avatar, contact position, VIP
 * and follow state, a section header and the local contact name. Header, contact name and follow
 * state can be set; the rest is read-only.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.interfac.IHeaderItem;

import java.io.Serializable;

/**
 * 通讯录中已注册的用户
 */
public class User extends BaseItem implements IHeaderItem, Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nick;
	private String avatar;
	private int phone; // 手机号在上传的通讯录中的位置
	private boolean vip;
	/**
	 * Boxed, so the follow state may be absent, and setInterested can store null.
	 */
	private Boolean interested; // 是否已关注
	private String header; // 分组标题
	private String contactName; // 通讯录中的名字

	/**
	 * Null counts as not followed, so this never throws on a missing value.
	 */
	public boolean getInterested() {
		return interested != null && interested;
	}

	public String getUserId() {
		return userId;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getPhone() {
		return phone;
	}

	public boolean isVip() {
		return vip;
	}

	public void setInterested(Boolean interested) {
		this.interested = interested;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
}
