/*
 * Abstract MultiListFragment that adds nothing and passes the option count straight through.
 */
package com.renlavan.xunbaozl.fragment;

public abstract class HeadMultiListFragment extends MultiListFragment {

	public HeadMultiListFragment(int optionNum) {
		super(optionNum);
	}

}
