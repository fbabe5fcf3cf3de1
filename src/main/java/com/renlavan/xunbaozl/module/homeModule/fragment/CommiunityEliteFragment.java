/*
 * Subclasses EliteFragment and supplies only its layout, the empty progress-bar view, inflated
 * without a parent.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;

/**
 * 社区精选
 */
public class CommiunityEliteFragment extends EliteFragment {

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.empty_progressbar, null);
	}
	
}
