/*
 * User search list: it requests the user info search URL and parses the response as a list of
 * UserInfo through a Gson type token. A SearchUserBehavior, built over the inherited adapter after
 * the superclass constructor runs, creates each row's view.
 */
package com.renlavan.xunbaozl.module.searchModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.module.searchModule.behavior.SearchUserBehavior;

import java.lang.reflect.Type;
import java.util.List;

public class SearchUserListView extends SearchListView{

	private SearchUserBehavior searchUserBehavior;
	public SearchUserListView(Context context) {
		super(context);
		initData();
	}
	
	public SearchUserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	private void initData(){
		searchUserBehavior = new SearchUserBehavior(getContext(), mAdapter);
	}
	
	@Override
	public String getUrl() {
		return UrlConstant.USERINFO_SEARCH;
	}
	
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		// Row views come entirely from the behavior; this class adds no row layout of its own.
		return searchUserBehavior.getView(position, convertView, parent);
	}
	
	@Override
	protected Type getAutoParseType() {
		return new TypeToken<List<UserInfo>>(){}.getType();
	}

}
