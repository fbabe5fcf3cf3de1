/*
 * Shows a paged list of users followed by a given user, using the request, parsing and paging of
 * RecyclerListActivity. The launcher packs userId, userName and isCurrUser into the intent.
 * initData reads them back along with the logged-in user, then afterInit sets the title and starts
 * loading. Each request sends the viewed user's id and, when someone is logged in, the viewer's
 * id. Subclasses change only the endpoint and the title.
 */
package com.renlavan.xunbaozl.module.userModule.listactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.RecyclerListActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.userModule.adapter.FocusFansAdapter;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FocusListActivity extends RecyclerListActivity<UserInfo>{
	
	protected String userId = "";
	protected boolean isCurrUser;
	protected String userName;
	protected UserInfo currentUser;
	
	/**
	 * With a non-null view, this only sets its click listener and starts nothing yet; with null,
	 * it starts the activity at once.
	 */
	public static void toThisActivity(final Activity activity,String userId,
			boolean isCurrUser,String userName,View view){
		
		final Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		final Intent intent = new Intent(activity,FocusListActivity.class);
		intent.putExtras(bundle);
		if(view!=null)
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(intent);
				}
			});
		else{
			activity.startActivity(intent);
		}
	}

	@Override
	public void initData() {
		this.userId = getIntent().getStringExtra("userId");
		this.userName = getIntent().getStringExtra("userName");
		// A missing extra counts as not the current user, so the title then falls back to the
		// name.
		this.isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		// May be null when nobody is logged in; getExtraRequestParam then leaves out
		// loginedUserId.
		this.currentUser = userService.getCurrentUser();
		afterInit();
	}
	
	public void afterInit() {
		// Sets up the empty view and title before reloadData, so the first load result already has
		// them.
		mRecyclerView.setEmptyView(R.layout.empty_focus);
		setToolbarTitle();
		mRecyclerView.reloadData();
    }
	
	protected void setToolbarTitle(){
		if(isCurrUser){
			this.getSupportActionBar().setTitle("我的关注");
		}else 
			if(userName!=null&&!userName.equals("")){
			this.getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7)+"的关注");
		}
	}

	@Override
	public String getUrl() {
		return UrlConstant.FOCUS_LIST;
	}

	@Override
	protected Type getAutoParseType() {
		// The TypeToken keeps the generic List<UserInfo> type, so the response parses into
		// UserInfo items and not untyped maps.
		return new TypeToken<List<UserInfo>>() {}.getType();
	}
	 
	@Override
	public HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		if(currentUser!=null)
			paramMap.put("loginedUserId", currentUser.getId());
		// Always sent, even if the intent had no userId extra, in which case the value is null.
		paramMap.put("userId", userId);
		return paramMap;
	}
	
	@Override
	protected UltimateViewAdapter newViewAdapter(List<UserInfo> dataList) {
		return new FocusFansAdapter(this,dataList);
	}
}
