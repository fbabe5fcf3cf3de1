/*
 * User profile model that extends UserModel with counts, flags and image links, and meets FocusOp
 * through getInterested and setInterested. The boxed fields stay null until they are set. Some
 * getters hide that null: praised, praiseCount and interestedCount read as 0, and self, interested
 * and verified read as false. The other getters return the raw value, which may be null.
 */
package com.renlavan.xunbaozl.model;

import com.renlavan.twbase.bean.UserModel;

import com.renlavan.xunbaozl.bean.FocusOp;

public class UserInfo extends UserModel implements FocusOp{

	private static final long serialVersionUID = 1L;

	private String avatarUrl;

	private Integer interestedCount;

	private Integer fansCount;

	private Integer favoritesCount;

	private Boolean interested;

	private Boolean self;

	private Boolean beInterested;

	private String sex;

	private Boolean verified;

	private Integer likeCount;

	private Integer postCount;

	private String qrcode;

	private Integer limitPostCount;

	private Boolean isBindWeibo;

	private Integer imgCount;

	private Integer praiseCount;

	private Integer praised;

	private String selfhoodImg;

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * This is a primitive boolean, so it starts as false, unlike the boxed flags around it.
	 */
	private boolean hasSearchCertificate;

	public Integer getPraised() {
		// Null becomes 0, so a caller can unbox the result without checking for null.
		return praised == null ? 0 : praised;
	}

	public void setPraised(Integer praised) {
		this.praised = praised;
	}

	public Integer getPraiseCount() {
		return praiseCount == null ? 0 : praiseCount;
	}

	/**
	 * Takes a primitive int, so null can't be set here, unlike in setPraised; the getter still
	 * guards against the field's initial null.
	 */
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public boolean isHasSearchCertificate() {
		return hasSearchCertificate;
	}

	public void setHasSearchCertificate(boolean hasSearchCertificate) {
		this.hasSearchCertificate = hasSearchCertificate;
	}

	public String getSelfhoodImg() {
		return selfhoodImg;
	}

	public void setSelfhoodImg(String selfhoodImg) {
		this.selfhoodImg = selfhoodImg;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public void setPostCount(Integer postCount) {
		this.postCount = postCount;
	}

	public Integer getImgCount() {
		return imgCount;
	}

	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	public Boolean getIsBindWeibo() {
		return isBindWeibo;
	}

	public void setIsBindWeibo(Boolean isBindWeibo) {
		this.isBindWeibo = isBindWeibo;
	}

	public Integer getLimitPostCount() {
		return limitPostCount;
	}

	public void setLimitPostCount(Integer limitPostCount) {
		this.limitPostCount = limitPostCount;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public Integer getInterestedCount() {
		return interestedCount == null ? 0 : interestedCount;
	}

	public void setInterestedCount(Integer interestedCount) {
		this.interestedCount = interestedCount;
	}

	public Integer getFansCount() {
		// Unlike getInterestedCount, this returns null while unset, and unboxing that null into an
		// int throws NullPointerException.
		return fansCount;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	public Integer getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(Integer favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public Integer getPostCount() {
		return postCount;
	}

	public Boolean getSelf() {
		// A null or false field gives false; for example, self == null returns false rather than
		// null.
		return this.self!=null&&this.self?true:false;
	}

	public void setSelf(Boolean self) {
		this.self = self;
	}

	@Override
	public Boolean getInterested() {
		// Uses the same null-to-false mapping as getSelf, and serves as the FocusOp getter.
		return this.interested !=null&&this.interested ? true:false;
	}

	@Override
	public void setInterested(Boolean interested) {
		this.interested = interested;
	}

	public Boolean getBeInterested() {
		// Unlike getInterested, this returns the raw field, so it may be null.
		return beInterested;
	}

	public void setBeInterested(Boolean beInterested) {
		this.beInterested = beInterested;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public Boolean getVerified() {
		// A null field reads as false.
		return verified == null ? false :verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}
}
