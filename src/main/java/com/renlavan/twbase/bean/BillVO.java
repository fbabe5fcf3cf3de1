/*
 * Bill record with amounts, times, status codes and user fields, mostly reached through plain
 * getters and setters. Two methods add logic: getShowMoney puts a plus sign in front of unsigned
 * amounts, and getStatusText maps status, subType and type to a display label.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.utils.StringUtils;

/**
 * 业务模型
 *
 */
public class BillVO extends BaseModel {
	
	public static final String PLATFORM_BATCH="分批支付";
	
	private String actionName;
	private String bizId;
	private Long checkTime;
	private Long createdAt;
	private String dealNum;
	private String money;
	private String name;
	private String orderNumber;
	private String payMethod;
	private String platform;
	private String showMoney;
	private int status;
	private int type;
	private String userId;
	private String userNick;
	private int subType;
	
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public int getSubType() {
		return subType;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getBizId() {
		return bizId;
	}
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
	public Long getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(Long checkTime) {
		this.checkTime = checkTime;
	}
	/**
	 * An unset creation time reads as 0; checkTime, by contrast, can come back null.
	 */
	public Long getCreatedAt() {
		return createdAt == null ? 0 : createdAt;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
	public String getDealNum() {
		return dealNum;
	}
	public void setDealNum(String dealNum) {
		this.dealNum = dealNum;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	/**
	 * Adds "+" to a non-empty amount that has no sign, so "12.00" becomes "+12.00" while "-5"
	 * stays as it is. The field itself is rewritten, so later calls already see the sign and do
	 * not add another.
	 */
	public String getShowMoney() {
		if (!StringUtils.isEmpty(showMoney) && !showMoney.startsWith("-") && !showMoney.startsWith("+")) {
			showMoney = "+" + showMoney;
		}
		return showMoney;
	}
	public void setShowMoney(String showMoney) {
		this.showMoney = showMoney;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * A negative status gives 交易关闭 and a status from 1 to 9 gives 待审核. From 10 up, type 3 or 9
	 * gives 缴纳成功 with subType 1 or 退还成功 with subType 2. Every other case returns an empty string,
	 * including status 0 and, for example, status 10 with subType 1 and type 5.
	 */
	public String getStatusText(){
		String text = "";
		if(status < 0){
			text = "交易关闭";
		}else if(status > 0 && status < 10){
			text = "待审核";
		}else if(status >= 10){
			if(subType == 1){
				if(type == 3 || type == 9){
					text = "缴纳成功";
				}
			}else if(subType == 2){
				if(type == 3 || type == 9){
					text = "退还成功";
				}
			}
		}
		return text;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	
}
