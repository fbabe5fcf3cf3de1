/*
 * Shows a list of users that a given user follows. initData reads userId, userName and isCurrUser
 * back from the intent and gets the logged-in user from UserService. afterInit then sets the empty
 * view and the title and calls reloadData. The base RecyclerListActivity requests getUrl with
 * getExtraRequestParam, parses the reply as a list of UserInfo and displays it through
 * FocusFansAdapter. Subclasses override setToolbarTitle and getUrl to reuse this flow.
 */
package com.renlavan.usermodule.listactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.adapter.FocusFansAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FocusListActivity extends RecyclerListActivity<UserInfo> {

	/**
	 * initData overwrites this with the intent extra, so it is null if that extra is missing.
	 */
	protected String userId = "";
	protected String userName;
	protected boolean isCurrUser;// 是否是当前用户
	/**
	 * Null when getCurrentUser returns no user, in which case loginedUserId is left out of the
	 * request.
	 */
	protected UserInfo currentUser;
	
	/**
	 * Puts the three values into the intent under the keys that initData reads. A non-null
	 * triggerView defers the launch to its click.
	 */
	public static void toThisActivity(final Activity activity,String userId,boolean isCurrUser,String userName,View triggerView){
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		final Intent intent = new Intent(activity,FocusListActivity.class);
		intent.putExtras(bundle);
		if (triggerView != null) {
			triggerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(intent);
				}
			});
		}else {
			activity.startActivity(intent);
		}
	}
	
	@Override
	public void initData() {
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		// This must be read before afterInit, because the reload it triggers builds parameters
		// from currentUser.
		currentUser = userService.getCurrentUser();
		afterInit();
	}
	
	public void afterInit() {
		mRecyclerView.setEmptyView(R.layout.empty_default);
		setToolbarTitle();
		mRecyclerView.reloadData();
	}
	
	/**
	 * The current user gets a fixed title. Otherwise the name is cut to length 7 by getShortString
	 * and a suffix is added, and a null or empty name leaves the title unchanged.
	 */
	protected void setToolbarTitle() {
		if (isCurrUser) {
			getSupportActionBar().setTitle("我的关注");
		} else if (userName != null && !userName.equals("")) {
			getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7) + "的关注");
		}
	}
	
	@Override
	public String getUrl() {
		return UrlConstant.FOCUS_LIST;
	}

	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the generic List<UserInfo> type available at
		// runtime for parsing the reply.
		return new TypeToken<List<UserInfo>>() {
		}.getType();
	}

	@Override
	public HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		if (currentUser != null) {
			paramMap.put("loginedUserId", currentUser.getId());
		}
		paramMap.put("userId", userId);
		return paramMap;
	}

	@Override
	protected UltimateViewAdapter newViewAdapter(List<UserInfo> dataList) {
		return new FocusFansAdapter(this,dataList);
	}


}
