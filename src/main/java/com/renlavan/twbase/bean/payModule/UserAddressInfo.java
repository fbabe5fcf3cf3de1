/*
 * Shipping address with a server id and a default flag that can be changed after construction. The
 * contact and location fields are set only through the four-argument constructor and are read-only
 * after that.
 */
package com.renlavan.twbase.bean.payModule;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String consignee;
	private String telephone;
	private String area; // 省-市-区
	private String detailAddress;
	private int isDefault; // 1为默认地址

	public UserAddressInfo() {
	}

	public UserAddressInfo(String consignee, String telephone, String area, String detailAddress) {
		this.consignee = consignee;
		this.telephone = telephone;
		this.area = area;
		this.detailAddress = detailAddress;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getArea() {
		return area;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	/** 省市区(去掉"-")加详细地址 */
	public String getFullAddress() {
		// A null part counts as empty, and every '-' is removed, including any inside a name. For
		// example, area "A-B-C" with detail "D" gives "ABCD".
		return (area == null ? "" : area.replace("-", "")) + (detailAddress == null ? "" : detailAddress);
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
