/*
 * Shows one user in the search results: init inflates item_search_user and adds it, and
 * initFeatureData hands the feature data, as UserInfo, to the SearchUserHead inside it.
 */
package com.renlavan.xunbaozl.base.ui.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.searchmodule.ui.SearchUserHead;

public class SearchUserFeature extends SearchFeature {
	private SearchUserHead searchUserHead;

	public SearchUserFeature(Context context){
		super(context);
	}

	public SearchUserFeature(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void init() {
		// With attachToRoot false, inflate returns the layout's own root, so searchUserHead can be
		// looked up in it before addView attaches it.
		View ll_root = mInflater.inflate(R.layout.item_search_user, this,false);
		searchUserHead = (SearchUserHead) ll_root.findViewById(R.id.searchUserHead);
		addView(ll_root);
	}

	@Override
	public void initFeatureData(Feature feature) {
		searchUserHead.initWithData((UserInfo)feature.getData());
	}

	@Override
	public void refresh() {
	}
}
