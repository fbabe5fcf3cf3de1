/*
 * Multi-list screen base that only passes the option count up.
 */
package com.renlavan.xunbaozl.activity;

public abstract class HeadMultiListActivity extends MultiListActivity {

	public HeadMultiListActivity(int optionNum) {
		super(optionNum);
	}
}
