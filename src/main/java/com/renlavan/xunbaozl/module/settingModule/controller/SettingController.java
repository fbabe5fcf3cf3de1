/*
 * Wires the settings screen's logout and clear-cache views to confirmation dialogs, and writes the
 * current cache size into the activity's label.
 */
package com.renlavan.xunbaozl.module.settingModule.controller;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renlavan.xunbaozl.base.callback.DialogCallBack;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.common.utils.DataCleanUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.settingModule.activity.SettingActivity;

public class SettingController {
	public SettingActivity activity = null;
	public SettingController(SettingActivity activity){
		this.activity = activity;
	}
	 
	
	/**
	 * 退出登录操作事件
	 */
	public void setViewLogout(View viewlogout,final ProgressDialog progressDialog) {
		viewlogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtils.showLogoutConfirmDialog("确认退出？", activity, new DialogCallBack() {
					
					@Override
					public void okCallback() {
						// Local logout runs only in onSuccess, so if the server call fails the
						// user stays logged in on the device.
						RenlaVanApi.logoutUser(new DefaultHttpResponseHandler() {

										@Override
										public void onSuccess(String data) {
											UserUtils.logOut(activity);
										}
								});
					}
					
					@Override
					public void cancelCallback() {

					}
				});
			}
		});
	}
	/**
	 * 清理缓存操作事件
	 */
	public void onCleanCache(View viewclean,final ProgressDialog progressDialog) {
		viewclean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showLogoutConfirmDialog("确定清空缓存？", activity, new DialogCallBack() {
					
					@Override
					public void okCallback() {
						// Every step runs synchronously inside the confirm callback. The size is
						// measured again after clearing so the label shows the new value.
						progressDialog.show(true);	
						ImageUtils.clearCache();
						Toast.makeText(activity, "缓存已清空", Toast.LENGTH_SHORT).show();
						setCacheSize();
						progressDialog.dismiss();
					}
					
					@Override
					public void cancelCallback() {

					}
				});
			}
		});
	}
	
	/**
	 * 设置缓存大小
	 */
	public void setCacheSize(){
		// "0 MB" is the fallback. Any exception, such as a null external cache directory failing
		// in toString, is caught, and the finally block still writes the label, so it always shows
		// either the measured size or the fallback.
		String cachesize="0 MB";
		try {
			Log.i("cacheDir",activity.getExternalCacheDir().toString());
			cachesize = DataCleanUtils.getCacheSize(activity.getExternalCacheDir());

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			activity.getTv_cache_size().setText(cachesize);
		}
	}
}
