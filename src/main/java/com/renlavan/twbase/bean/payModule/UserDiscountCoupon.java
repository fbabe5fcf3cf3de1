/*
 * Coupon record whose fields are all read-only except isReceived, which can be set to mark the
 * coupon as claimed.
 */
package com.renlavan.twbase.bean.payModule;

import java.io.Serializable;

/**
 * 优惠券
 */
public class UserDiscountCoupon implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String shopName;
	private String sourceUserId; // 发券的卖家
	private int price; // 面额(元)
	/**
	 * Boxed, so a missing threshold reads as null rather than as 0; the same holds for totalPrice.
	 */
	private Integer couponThreshold; // 满多少元可用
	private int couponType;
	private int isReceived; // 1为已领取
	private Integer totalPrice; // 使用时的订单金额
	/**
	 * The three time fields are boxed Longs, so an absent time is null rather than 0.
	 */
	private Long availableTime;
	private Long expireTime;
	private Long useTime;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getShopName() {
		return shopName;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public int getPrice() {
		return price;
	}

	public Integer getCouponThreshold() {
		return couponThreshold;
	}

	public int getCouponType() {
		return couponType;
	}

	public int getIsReceived() {
		return isReceived;
	}

	public void setIsReceived(int isReceived) {
		this.isReceived = isReceived;
	}

	public Integer getTotalPrice() {
		return totalPrice;
	}

	public Long getAvailableTime() {
		return availableTime;
	}

	public Long getExpireTime() {
		return expireTime;
	}

	public Long getUseTime() {
		return useTime;
	}
}
