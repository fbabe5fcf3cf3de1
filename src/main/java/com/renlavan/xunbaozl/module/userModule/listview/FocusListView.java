/*
 * Shows a list of users fetched from the followers endpoint, with the same blank fallback as the
 * fans list. Rows are built by a FansFocusBehavior bound to this view's adapter. The current user
 * is read once at construction. Each request sends that user's id, when there is one, together
 * with the user id supplied through setUserId.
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

public class FocusListView extends BlankListView<UserInfo> {
	private BaseListBehavior mBeahivor;
	public FocusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FocusListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// This depends on mAdapter having been created by the superclass constructor. That is why
		// init runs only after super(...).
		mBeahivor = new FansFocusBehavior(getContext(),mAdapter);
		UserService userService = ServiceLocator.GetInstance().getInstance(
				UserService.class);
		// Read only here. A user who logs in after the view is built is not picked up until a new
		// view is made.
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
		return "https://api.shop.example/v2/userinfo/followers";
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
		// Row creation and view recycling are handed to the shared behavior, so this view holds no
		// row layout of its own.
		return mBeahivor.getView(position, convertView, parent);
	}

	@Override
	protected Type getAutoParseType() {
		// The TypeToken captures List<UserInfo> so the response array can be parsed into typed
		// elements.
		Type sType = new TypeToken<List<UserInfo>>() {
		}.getType();
		return sType;
	}

	private String userId;
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	private UserInfo userInfo;
	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// With no current user, the request carries only "userId". That value is null if setUserId
		// was never called.
		if (userInfo != null) {
			paramMap.put("loginedUserId", userInfo.getId());
		}
		paramMap.put("userId", userId);
		return paramMap;
	}
}
