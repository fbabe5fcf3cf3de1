/*
 * Binds UserInfo rows for user search results. The root of item_search_user is treated as a
 * SearchUserHead, which fills itself through initWithData. Unlike the other search behaviors, it
 * extends BaseListBehavior directly, so no statistics listener is attached here.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.searchModule.ui.SearchUserHead;
import com.renlavan.xunbaozl.service.ServiceLocator;

/**
 * 用户搜索结果页
 */
public class SearchUserBehavior extends BaseListBehavior {
	private static final String TAG = "SearchUserBehavior";

	private UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);

	public SearchUserBehavior(Context context, BaseAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserInfo userInfo = (UserInfo) mAdapter.getItem(position);
		if (convertView == null) {
			// The cast below requires the root of item_search_user to be a SearchUserHead;
			// otherwise it throws ClassCastException.
			convertView = mInflater.inflate(R.layout.item_search_user, null);
		}
		if (userInfo != null) {
			((SearchUserHead) convertView).initWithData(userInfo);
		}
		return convertView;
	}

}
