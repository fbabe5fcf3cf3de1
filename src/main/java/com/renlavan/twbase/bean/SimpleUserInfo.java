/*
 * Describes a user as shown in lists: id, avatar, nick, location, follow and verification flags,
 * fan and praise counts and a member flag. The Boolean getters for interested, beInterested and
 * verified report false when the value is unset, while getVerifiedType can still return null.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable{

	private static final long serialVersionUID = -6267540081692743623L;
	//用户id
	private String id;
	//用户头像地址
	private String avatarUrl;
	//用户名
	private String nick;
	//是否关注
	private Boolean interested;
	//是否认证用户
	private Boolean verified;
	//V+认证
	private Integer verifiedType;
	//被关注
	private Boolean beInterested;
	//粉丝数
	private int fansCount;
	//地址
	private String location;
	
	/**
	 * Primitive, so an unset count reads 0 without a null check.
	 */
	private int praiseCount;
	
	//会员
	private boolean vip;
	
	public Integer getVerifiedType() {
		return verifiedType;
	}
	public void setVerifiedType(Integer verifiedType) {
		this.verifiedType = verifiedType;
	}
	/**
	 * Null becomes false, so an unknown follow-back state reads as not followed back.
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
	 * The Integer argument is unboxed into the int field, so a caller must pass a non-null value
	 * or a NullPointerException is thrown.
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
	public Boolean getInterested() {
		return interested == null ? false : interested;
	}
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
	public boolean isVip() {
		return vip;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
