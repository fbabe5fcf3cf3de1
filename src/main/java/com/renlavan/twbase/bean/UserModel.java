/*
 * Basic user profile: id, nickname, signature, verified type, permission bits, chat token,
 * new-registration flag, bound phone and an admin marker. Only nickname and signature can be
 * changed.
 */
package com.renlavan.twbase.bean;

/**
 * 用户的基本信息
 */
public class UserModel extends IdEntity {

	private static final long serialVersionUID = 1L;

	private String nick;
	private String signature;
	private Integer verifiedType; // 认证类型
	/**
	 * A long, so up to 64 flags fit; test one with a mask, such as (auth & 4) != 0.
	 */
	private long auth; // 权限位
	private String chatToken; // 融云token
	private boolean isNew; // 第三方登录时是否新注册
	private String phone; // 绑定的手机号
	/**
	 * Boxed, so check for null or compare with equals before unboxing.
	 */
	private Integer admin; // 1为管理员

	public boolean getIsNew() {
		return isNew;
	}

	public String getPhone() {
		return phone;
	}

	public Integer getAdmin() {
		return admin;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getVerifiedType() {
		return verifiedType;
	}

	public long getAuth() {
		return auth;
	}

	public String getChatToken() {
		return chatToken;
	}
}
