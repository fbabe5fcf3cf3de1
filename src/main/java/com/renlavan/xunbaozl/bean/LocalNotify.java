/*
 * Serializable record of local notification counters, read times and the user's level. Every field
 * is a boxed Integer or Long and stays null until set. The accessors only read or write fields and
 * do no conversion.
 */
package com.renlavan.xunbaozl.bean;

public class LocalNotify extends BaseBean {
	private Integer couponCount;// 优惠券数量
	private Long couponTime;// 点击读取优惠券消息的时间
	private Long crowdfundingTime;// 点击读取众筹消息的时间
	private Integer level;// 自己的等级
	private Integer praiseCount;// 新被赞的总数
	private Integer stayPayCount;// 待付款的数量
	private Long stayPayTime;// 点击读取待付款消息的时间

	public Long getCouponTime() {
		return couponTime;
	}

	public void setCouponTime(Long couponTime) {
		this.couponTime = couponTime;
	}

	/**
	 * Returns null when unset; assigning the result straight to an int would throw
	 * NullPointerException on unboxing.
	 */
	public Integer getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(Integer couponCount) {
		this.couponCount = couponCount;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Integer getStayPayCount() {
		return stayPayCount;
	}

	public void setStayPayCount(Integer stayPayCount) {
		this.stayPayCount = stayPayCount;
	}

	public Long getStayPayTime() {
		return stayPayTime;
	}

	public void setStayPayTime(Long stayPayTime) {
		this.stayPayTime = stayPayTime;
	}

	public Long getCrowdfundingTime() {
		return crowdfundingTime;
	}

	public void setCrowdfundingTime(Long crowdfundingTime) {
		this.crowdfundingTime = crowdfundingTime;
	}

}
