/*
 * Auction session: id, name, deposit as text and a nullable start time.
 */
package com.renlavan.twbase.bean;

/**
 * 拍卖专场信息
 */
public class SaleRoomInfo extends IdEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String depositPrice; // 保证金
	private Long startTime; // 开拍时间

	public String getName() {
		return name;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public Long getStartTime() {
		return startTime;
	}
}
