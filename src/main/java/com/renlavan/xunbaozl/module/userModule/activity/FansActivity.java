/*
 * Shows the fans list of a user. toThisActivity packs userId, userName and isCurrUser into an
 * Intent. Given a view, it only installs a click listener that starts the activity on each click;
 * given none, it starts the activity at once. initData reads the extras, hands userId to the list
 * view, then calls afterInit to set the title and reload. initUI must therefore have run first so
 * fansListView is set. onNewIntent repeats that sequence, so a reused instance switches to the new
 * user. The progress dialog opened in initUI is closed in onResume.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.friendModule.activity.FriendsActivity;
import com.renlavan.xunbaozl.module.userModule.listview.FansListView;

/**
 * 我的粉丝
 * 
 * @ClassName: FansActivity
 */
public class FansActivity extends ToolbarActivity {

	private FansListView fansListView;
	private String userId = "";
	private String userName;
	private boolean isCurrUser;

	public static void toThisActivity(final Activity activity, String userId, boolean isCurrUser, String userName, View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		Intent intent = new Intent(activity, FansActivity.class);
		intent.putExtras(bundle);
		// With a view, nothing starts now; each click reuses the same intent and extras.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.startActivity(intent);
				}

			});
		} else {
			activity.startActivity(intent);
		}
		
	}

	@Override
	public void initUI() {
		getProgressDialog().show();
		fansListView = (FansListView) findViewById(R.id.lv_fans);
	}

	@Override
	public void initData() {
		// Missing extras give null here, replacing the "" default.
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		fansListView.setUserId(userId);
		afterInit();
	}

	public void afterInit() {
		// The own list gets a fixed title. Otherwise the title is the name shortened by
		// getShortString(userName, 7) plus the suffix. With no name, the previous title is kept.
		if (isCurrUser) {
			getSupportActionBar().setTitle("我的粉丝");
		} else if (userName != null && !userName.equals("")) {
			getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7) + "的粉丝");
		}
		fansListView.reloadData();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_fans);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Needed so the getIntent calls below read the new extras instead of the old ones.
		setIntent(intent);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		fansListView.setUserId(userId);
		afterInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is therefore visible only from initUI until the activity first resumes.
		getProgressDialog().dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_fansfocus, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_friend:
			FriendsActivity.toThisActivity(FansActivity.this);
			break;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}
}
