/*
 * Adds a data title to the user details; the getter and setter names drop the field's m prefix.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

public class UserVo extends UserInfo implements Serializable {
	
	private static final long serialVersionUID = -6030878196161082533L;
	private String mDataTitle;
	
	public String getDataTitle() {
		return mDataTitle;
	}
	public void setDataTitle(String dataTitle) {
		this.mDataTitle = dataTitle;
	}

}
