/*
 * Plain data holder for one order: post, buyer, count, order number, express info, status, bid
 * time and price. Three getters give a default in place of null, so readers of buy count, status
 * and price always get a number, while setters store whatever they are given, null included.
 */
package com.renlavan.twbase.bean.payModule;

import com.renlavan.twbase.bean.BaseModel;

/**
 * @描述 用户订单
 * 
 */
public class UserOrder extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String postId;
	private Integer buyCount;
	private String orderNum;
	private String expressInfo;
	private String orderUrl;
	private Integer orderStatus;
	private Long bidTime;
	private String userId;
	private Double price;

	public Integer getBuyCount() {
		// A null count reads as 1, so an order with no stored count is treated as a single item.
		return buyCount==null?1:buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getExpressInfo() {
		return expressInfo;
	}

	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public Integer getOrderStatus() {
		// A null status reads as 0, which lets callers unbox or switch on the result without a
		// null check.
		return orderStatus==null?0:orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Long getBidTime() {
		return bidTime;
	}

	public void setBidTime(Long bidTime) {
		this.bidTime = bidTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Double getPrice() {
		// A null price reads as 0.0 rather than null.
		return price==null?0.0:price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	
}
