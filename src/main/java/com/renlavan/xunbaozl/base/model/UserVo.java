/*
 * Extends UserInfo with one more value, a data title, kept in mDataTitle and read and written
 * through plain accessors.
 */
package com.renlavan.xunbaozl.base.model;

import java.io.Serializable;

public class UserVo extends UserInfo implements Serializable{

	private static final long serialVersionUID = -6030878196161082533L;
	private String mDataTitle;

	public String getDataTitle() {
		return mDataTitle;
	}

	public void setDataTitle(String dataTitle) {
		this.mDataTitle = dataTitle;
	}
	
	
	
}
