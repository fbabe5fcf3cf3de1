/*
 * Holds a bound-account count and a list of BindStatusBean entries as public fields with matching
 * accessors; the list starts empty, not null.
 */
package com.renlavan.xunbaozl.bean;

import com.renlavan.twbase.bean.BindStatusBean;

import java.util.ArrayList;
import java.util.List;

public class BindedAccountBean{
	
	public int bindCount;
	
	public List<BindStatusBean> accoutBoundStatus = new ArrayList<>();
	
	public BindedAccountBean() {
		super();
	}

	public int getBindCount() {
		return bindCount;
	}

	public void setBindCount(int bindCount) {
		this.bindCount = bindCount;
	}

	public List<BindStatusBean> getAccountBoundStatus() {
		return accoutBoundStatus;
	}

	public void setAccountBoundStatus(
			List<BindStatusBean> accountBoundStatus) {
		// Keeps the given list itself, so passing null makes the getter return null.
		this.accoutBoundStatus = accountBoundStatus;
	}
	
	

}
