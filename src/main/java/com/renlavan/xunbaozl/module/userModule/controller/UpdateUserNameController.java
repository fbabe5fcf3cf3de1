/*
 * Closes the nickname edit screen when message 405 arrives. It copies the UserInfo and its nick
 * into the activity, returns the nick under the "nick" extra with RESULT_OK, and finishes. The
 * constructor registers 405 and onDestroy releases it.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.app.Activity;
import android.content.Intent;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.usermodule.activity.UpdateUserNameActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class UpdateUserNameController implements ISynCallback {
	private UpdateUserNameActivity activity = null;
	private UIHandler uiHandler;
	public UpdateUserNameController(UpdateUserNameActivity activity){
		this.activity=activity;
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.registerCallback(this, 405);
	}
	
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch(ulID){
		case 405:
			// param.data must be a UserInfo. Null data makes getNick on the next line throw.
			activity.userinfoData=(UserInfo) param.data;
			activity.nick=activity.userinfoData.getNick();
			Intent intentUserInfo = new Intent();
			intentUserInfo.putExtra("nick", activity.nick);
			activity.setResult(Activity.RESULT_OK,intentUserInfo);
			activity.finish();
			break;
		}
	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, 405);
	}
}
