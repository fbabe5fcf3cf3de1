/*
 * Paging base for detail screens. refresh reloads everything through DetailController. next does
 * nothing, and isRequesting always reports false.
 */
package com.renlavan.xunbaozl.activity;

import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.DetailController;

public abstract class DetailActivity extends BaseActivity implements IPager{

	protected DetailController controller;
	
	@Override
	public void refresh() {
		controller.requestAllData();
	}

	@Override
	public void next() {
		
	}

	@Override
	public boolean isRequesting() {
		return false;
	}

}
