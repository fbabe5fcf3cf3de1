/*
 * Closes the signature edit screen when message 404 arrives. It shows a toast, copies the UserInfo
 * and its signature into the activity, returns the signature under the "signature" extra with
 * RESULT_OK, and finishes. The constructor registers 404 and onDestroy releases it.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.userModule.activity.UpdateSpecialNameActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class UpdateSpecialNameController implements ISynCallback{
	private UpdateSpecialNameActivity activity;
	private UIHandler uiHandler;
	public UpdateSpecialNameController(UpdateSpecialNameActivity activity) {
		this.activity = activity;
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.registerCallback(this, 404);
		
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 404:
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// param.data must be a UserInfo. Null data makes the getSignature call on the next
			// line throw.
			activity.userinfoData = (UserInfo) param.data;
			activity.signature = activity.userinfoData.getSignature();
			Intent intentUserInfo = new Intent();
			intentUserInfo.putExtra("signature", activity.signature);
			activity.setResult(Activity.RESULT_OK,intentUserInfo);
			activity.finish();
			break;
		
		}

	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, 404);
	}
}
