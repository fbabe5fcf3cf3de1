package com.renlavan.xunbaozl.module.payModule.model;

import com.renlavan.twbase.bean.ListModel;

/**
 * 竞拍订单列表, with the address of the rules page.
 */
public class UserOrderListModel extends ListModel<UserOrderVO> {

	private String ruleUrl;

	public String getRuleUrl() {
		return ruleUrl;
	}
}
