/*
 * Holds a post's listing and auction fields on top of IdEntity. Several getters supply defaults
 * when a field is unset, and getRecommended also writes its default back into the field.
 */
package com.renlavan.twbase.bean;

public class Post extends IdEntity {

	private static final long serialVersionUID = 1L;
	private String title;// 帖子标题
	private String userId;// 用户id
	private String imgUrl;// 帖子封面图片
	private Long stopTime;// 截止时间
	private Integer startPrice;// 开始价格
	private Integer raisePriceRange;// 加价幅度
	private Boolean archive;// 是否为存档
	private Boolean recommended;// 是否为推广
	private String address;// 所在地
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int elite;

	public int getElite() {
		return elite;
	}

	public void setElite(int elite) {
		this.elite = elite;
	}

	public String getCashDeposit() {

		return cashDeposit;
	}

	public void setCashDeposit(String cashDeposit) {
		this.cashDeposit = cashDeposit;
	}

	/**
	 * Declared below its accessors; field order has no effect in Java.
	 */
	private String cashDeposit;

	public Integer getVerifiedType() {
		return verifiedType;
	}

	public void setVerifiedType(Integer verifiedType) {
		this.verifiedType = verifiedType;
	}

	private Integer verifiedType;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Long getStopTime() {
		// A missing stop time reads as 0, which callers get instead of null.
		return stopTime == null ? 0L : stopTime;
	}

	public void setStopTime(Long stopTime) {
		this.stopTime = stopTime;
	}

	public Integer getStartPrice() {
		// A missing start price reads as 0.
		return startPrice == null ? 0 : startPrice;
	}

	public void setStartPrice(Integer startPrice) {
		this.startPrice = startPrice;
	}

	public Integer getRaisePriceRange() {
		// Both null and 0 fall back to 50, so a stored 0 yields 50 while a stored 100 yields 100;
		// no caller can read 0 back through this getter.
		return (raisePriceRange == null || raisePriceRange == 0) ? 50 : raisePriceRange;
	}

	public void setRaisePriceRange(Integer raisePriceRange) {
		this.raisePriceRange = raisePriceRange;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Unlike the other wrappers this is returned as stored, so it may be null.
	 */
	public Boolean getArchive() {
		return archive;
	}

	public void setArchive(Boolean archive) {
		this.archive = archive;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Boolean getRecommended() {
		// The first read on an unset value stores false in the field, so this getter changes state
		// and later reads return the stored false.
		if (recommended == null) {
			recommended = false;
		}
		return recommended;
	}

	public void setRecommended(Boolean recommended) {
		this.recommended = recommended;
	}

}
