/*
 * Opens OtherUserActivity for the stored user id from the clicked view's Context, passing the
 * fixed "9" argument and null as the last one.
 */
package com.renlavan.xunbaozl.base.listener;

import android.view.View;

import com.renlavan.usermodule.activity.OtherUserActivity;

public class UserOnClickListener implements View.OnClickListener {
	
	private String userId;
	
	public UserOnClickListener(String userId) {
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		OtherUserActivity.toThisActivity(v.getContext(), userId, "9", null);
	}

}
