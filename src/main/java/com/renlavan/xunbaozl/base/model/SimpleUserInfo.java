/*
 * Serializable summary of a user for reminder lists: id, nick, avatar URL, location, verification
 * state, and follower and praise counts, with the interested flag exposed through FocusOp. The
 * Boolean getters map null to false, while verifiedType and the string fields are returned as
 * stored.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.xunbaozl.bean.FocusOp;

import java.io.Serializable;

/**
 * 提醒好友
 */
public class SimpleUserInfo implements FocusOp, Serializable {

	private static final long serialVersionUID = -6267540081692743623L;

	/**
	 * Returned as stored, so an unset type is null rather than 0.
	 */
	private Integer verifiedType; // 0：普通用户；1：认证（个人）；2：认证（商铺）

	public Integer getVerifiedType() {
		return verifiedType;
	}

	public void setVerifiedType(Integer verifiedType) {
		this.verifiedType = verifiedType;
	}

	private String id;
	private String avatarUrl;
	private String nick;
	private Boolean interested;
	private Boolean beInterested;
	private String location;
	private Boolean verified;
	private int fansCount;
	private int praiseCount;

	/**
	 * Null reads as false.
	 */
	public Boolean getBeInterested() {
		return beInterested == null ? false : beInterested;
	}
	
	public void setBeInterested(Boolean beInterested) {
		this.beInterested = beInterested;
	}

	public int getFansCount() {
		return fansCount;
	}

	/**
	 * Takes an Integer but stores it in an int, so passing null throws NullPointerException during
	 * unboxing.
	 */
	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Implements FocusOp, so code holding a FocusOp reads and sets this flag; a null value reads
	 * as false.
	 */
	@Override
	public Boolean getInterested() {
		return interested == null ? false : interested;
	}

	@Override
	public void setInterested(Boolean interested) {
		this.interested = interested;
	}

	public Boolean getVerified() {
		return verified == null ? false : verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	
}
