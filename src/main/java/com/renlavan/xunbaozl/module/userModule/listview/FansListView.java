/*
 * Shows the fans list of a user as a list view that falls back to a blank image and message when
 * empty. Each row is built by a FansFocusBehavior that shares this view's adapter. The current
 * user is read once, at construction. Each request sends that user's id, when there is one, and
 * the user id set by the caller.
 */
package com.renlavan.xunbaozl.module.userModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.ext.BlankListView;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.userModule.behavior.FansFocusBehavior;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FansListView extends BlankListView<UserInfo> {

	private BaseListBehavior mBeahivor;

	public FansListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FansListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// mAdapter comes from the superclass, so the behavior is created only after the super
		// constructor has run. Both build rows from the same adapter data.
		mBeahivor = new FansFocusBehavior(getContext(),mAdapter);
		UserService userService = ServiceLocator.GetInstance().getInstance(
				UserService.class);
		// The user is captured once here, so a later login or logout is not seen by this view.
		userInfo = userService.getCurrentUser();
	}

	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {
	}

	@Override
	protected void loadError(VolleyError volleyError) {
	}

	@Override
	protected void loadSuccess(List<UserInfo> t) {
	}

	@Override
	public String getUrl() {
		return "https://api.shop.example/v2/userinfo/fans";
	}

	@Override
	protected String getBlankAlert() {
		return "征集小伙伴，共同造神龙";
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.fans_default_back;
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBeahivor.getView(position, convertView, parent);
	}

	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the generic type List<UserInfo> at runtime, so
		// the parser can turn a JSON array into UserInfo items.
		Type sType = new TypeToken<List<UserInfo>>() {
		}.getType();
		return sType;
	}

	/**
	 * Stays null until setUserId is called. The request map then still carries the "userId" key,
	 * with a null value.
	 */
	private String userId;
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	private UserInfo userInfo;
	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// loginedUserId is added only when a current user existed at construction. The userId
		// entry below is always put.
		if (userInfo != null) {
			paramMap.put("loginedUserId", userInfo.getId());
		}
		paramMap.put("userId", userId);
		return paramMap;
	}

}
