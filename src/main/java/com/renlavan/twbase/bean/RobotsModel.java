/*
 * Paged operator accounts: ListModel of Robot plus a remark text.
 */
package com.renlavan.twbase.bean;

/**
 * 一组运营账号
 */
public class RobotsModel extends ListModel<Robot> {

	private static final long serialVersionUID = 1L;

	private String remark;

	public String getRemark() {
		return remark;
	}
}
