/*
 * Holds bill amounts and an order number as strings exactly as received. No getter parses, formats
 * or defaults them, so number handling and null checks fall to the caller, unlike
 * BillVO.getShowMoney, which adds a sign.
 */
package com.renlavan.twbase.bean;

/**
 * 业务模型
 *
 */
public class BillExtentVO extends BaseModel {

	private String deductPrice;
	private String orderNum;
	private String shouldPrice;
	private String money;
	private String earningMoney;
	
	public String getDeductPrice() {
		return deductPrice;
	}
	public void setDeductPrice(String deductPrice) {
		this.deductPrice = deductPrice;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getShouldPrice() {
		return shouldPrice;
	}
	public void setShouldPrice(String shouldPrice) {
		this.shouldPrice = shouldPrice;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getEarningMoney() {
		return earningMoney;
	}
	public void setEarningMoney(String earningMoney) {
		this.earningMoney = earningMoney;
	}
	
}
