/*
 * Shows a user's fans by reusing FocusListActivity's flow, request parameters and adapter. Only
 * the endpoint and the title wording change, and toThisActivity starts this class instead of the
 * parent.
 */
package com.renlavan.usermodule.listactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.StringUtils;

public class FansListActivity extends FocusListActivity {
	
	/**
	 * If triggerView is given, the intent is built now but started only when that view is clicked.
	 * Without it, the activity starts at once.
	 */
	public static void toThisActivity(final Activity activity,String userId,boolean isCurrUser,String userName,View triggerView){
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		final Intent intent = new Intent(activity,FansListActivity.class);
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
	protected void setToolbarTitle() {
		// The current user gets a fixed title. Otherwise the name is cut by getShortString with
		// limit 7 and a suffix is added, and a null or empty name leaves the title unchanged.
		if (isCurrUser) {
			getSupportActionBar().setTitle("我的粉丝");
		} else if (userName != null && !userName.equals("")) {
			getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7) + "的粉丝");
		}
	}

	@Override
	public String getUrl() {
		return UrlConstant.FANS_LIST;
	}

}
