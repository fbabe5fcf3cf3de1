/*
 * Opens the same user list screen as FocusListActivity, reusing its extras, request parameters and
 * adapter, but loads from the fans endpoint and titles the screen as a fans list.
 */
package com.renlavan.xunbaozl.module.userModule.listactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.utils.StringUtils;

public class FansListActivity extends FocusListActivity {
	
	
	/**
	 * If a view is given, the launch is bound to its click rather than run now; the bundle keys
	 * match what FocusListActivity.initData reads.
	 */
	public static void toThisActivity(final Activity activity,String userId,
			boolean isCurrUser,String userName,View view){
		
		final Bundle bundle = new Bundle();
		bundle.putBoolean("isCurrUser", isCurrUser);
		bundle.putString("userName", userName);
		bundle.putString("userId", userId);
		final Intent intent = new Intent(activity,FansListActivity.class);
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
	protected void setToolbarTitle() {
		if(isCurrUser){
			this.getSupportActionBar().setTitle("我的粉丝");
		}else if(userName!=null&&!userName.equals("")){
			this.getSupportActionBar().setTitle(StringUtils.getShortString(userName, 7)+"的粉丝");
		}
	}
	@Override
	public String getUrl() {
		return UrlConstant.FANS_LIST;
	}

}
