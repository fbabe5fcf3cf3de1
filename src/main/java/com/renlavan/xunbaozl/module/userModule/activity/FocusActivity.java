/*
 * Shows the list of users that a user follows. toThisActivity puts userId, userName and isCurrUser
 * into an Intent. If a view is passed, it only binds a click listener that launches the activity
 * on every click; with null, it launches immediately. initData copies the extras into fields,
 * gives userId to the list view and calls afterInit, which sets the title and reloads. This
 * depends on initUI having assigned focusListView first. onNewIntent runs the same steps so an
 * existing instance shows the newly requested user. initUI shows a progress dialog that onResume
 * dismisses.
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
import com.renlavan.xunbaozl.module.userModule.listview.FocusListView;

/**
 * 我的关注
 * 
 * @ClassName: FocusActivity
 */
public class FocusActivity extends ToolbarActivity {

	private FocusListView focusListView;
	private String userId = "";
	private String userName;
	private boolean isCurrUser;

	public static void toThisActivity(final Activity activity, String userId, boolean isCurrUser, String userName, View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		Intent intent = new Intent(activity, FocusActivity.class);
		intent.putExtras(bundle);
		// A non-null view delays the launch until it is clicked, and each click uses the same
		// intent.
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
		focusListView = (FocusListView) findViewById(R.id.lv_focus);
	}

	@Override
	public void initData() {
		// Null when the extra is absent, overwriting the initial "".
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		focusListView.setUserId(userId);
		afterInit();
	}

	public void afterInit() {
		// The own list always gets the fixed title. For other users the title is the name cut by
		// getShortString(userName, 7) plus the suffix. An empty or null name leaves the title
		// unchanged.
		if (isCurrUser) {
			getSupportActionBar().setTitle("我的关注");
		} else if (userName != null && !userName.equals("")) {
			getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7) + "的关注");
		}
		focusListView.reloadData();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_focus);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent below would still return the old intent and its extras.
		setIntent(intent);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		isCurrUser = getIntent().getBooleanExtra("isCurrUser", false);
		focusListView.setUserId(userId);
		afterInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the dialog that initUI opened, so it stays up only until the first resume.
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
			FriendsActivity.toThisActivity(FocusActivity.this);
			break;
		}
		// Every menu item is reported as handled, even unmatched ones.
		return true;
	}
}
