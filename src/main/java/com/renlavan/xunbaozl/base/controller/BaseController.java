/*
 * Base for screen controllers that ties a BaseActivity to sync events from the shared UIHandler
 * and offers helpers to open other activities. The constructor takes UIHandler from the
 * ServiceLocator, lets a subclass fill uidArr and typeArr through the two hooks, then registers
 * this controller for each id. onDestroy or unRegisterAll must release those ids later. Each sync
 * event runs OnSynPreCall, OnSynCall and OnSynAfterCall in that order.
 */
package com.renlavan.xunbaozl.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.lang.reflect.Type;
import java.util.Observable;

public abstract class BaseController extends Observable implements View.OnClickListener, ISynCallback {
	
	protected HttpResponseHandler mHandler;
	protected int mPage=0;
	protected BaseActivity activity = null;
	protected ServiceLocator serviceLocator = null;
	/**
	 * Sync event ids this controller listens to; filled by a setUidArr override or replaced by
	 * registerAll, and read again by onDestroy to unregister.
	 */
	public int[] uidArr = null;
	public Type[] typeArr = null;
	protected UIHandler uiHandler = null;
	
	public BaseController(BaseActivity activity){
		this.activity = activity;
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		// These hooks run inside the superclass constructor, before subclass field initializers,
		// so an override must not rely on the subclass's own fields yet.
		setUidArr();
		setTypeArr();
		if(uidArr != null && uiHandler != null) {
			for (int uid : uidArr) {
				uiHandler.registerCallback(this, uid);
			}
		}
	}
	
	public void onDestroy() {
		unRegisterAll(uidArr);
	}
	public void setUidArr() {}
	public void setTypeArr() {}
	/**
	 * 跳转页面
	 * @param view			按钮
	 * @param cls			class对象
	 * @param bundle		跳转传递数据
	 */
	public void toOtherActivity(View view, final Class cls, final Bundle bundle) {
		// Replaces any earlier click listener on the view; the Intent is built anew on each click.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				intent.setClass(activity, cls);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 跳转页面
	 * @param cls			class对象
	 * @param bundle		跳转传递数据
	 */
	public void toOtherActivity(Class cls, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到MainActivity
	 * @param isRefresh     刷新常玩页面
	 */
	public void intentToMainActivity(boolean isRefresh) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("refresh" ,isRefresh);
			toOtherActivity(MainActivity.class, bundle);
			// Finishing after startActivity means back does not return to this screen.
			activity.finish();
	}

	/**
	 * 跳转到MainActivity
	 * @param isRefresh     刷新常玩页面
	 * @param loginSuccess    是否登陆成功
	 */
	public void intentToMainActivity(boolean isRefresh, boolean loginSuccess) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("refresh" ,isRefresh);
		bundle.putBoolean("loginSuccess",loginSuccess);
		toOtherActivity(MainActivity.class, bundle);
		activity.finish();
	}

	/**
	 * 跳转到MainActivity
	 */
	public void intentToMainActivity() {
		// Puts refresh as false and adds no loginSuccess extra.
		intentToMainActivity(false);
	}

	/**
	 * 退出程序
	 */
	public void destroyedMain(){
		// Only the MainActivity tracked by AppManagerUtils is finished, if there is one.
		Activity main = AppManagerUtils.getMainActivity();
		if(main!=null){
			main.finish();
		}
	}
	
	class DefaultHttpResponseHandler extends HttpResponseHandler{
		@Override
		public void onResponse(String jsonString) {
			super.onResponse(jsonString); 
		} 
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			super.onErrorResponse(volleyError);
		}
	} 
	@Override
	public void onClick(View v) {

	}



	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		OnSynPreCall(ulID, param);
		OnSynCall(ulID, param);
		OnSynAfterCall(ulID,param);
	}
	
	public void OnSynPreCall(int ulID, SyncParam param) {
		
	}
	public void OnSynCall(int ulID, SyncParam param) {
		
	}
	public void OnSynAfterCall(int UID, final SyncParam param) {
		// A dialog carried by the event is dismissed through uiHandler.runOnUiThread. Otherwise
		// the activity's progress dialog is closed on the calling thread if showing.
		if (param != null && param.dialog != null) {// 对dialog进行处理的事件
			uiHandler.runOnUiThread(new Runnable() {
				public void run() {
					param.dialog.dismiss();
				}
			});
		}else{
			if (activity.getProgressDialog().isShowing()) {
				activity.getProgressDialog().dismiss();
			}
		}
	}

	/**
	 * Replaces uidArr and registers each new id; ids of an earlier array stay registered unless
	 * unRegisterAll got that array first.
	 */
	public void registerAll(int[] uidArr) {
		this.uidArr = uidArr;
		if(uiHandler != null && uidArr!=null){
			for (int i : uidArr) {
				uiHandler.registerCallback(this, i);
			}
		}
	}

	/**
	 * onDestroy passes the current uidArr here.
	 */
	public void unRegisterAll(int[] uidArr) {
		if(uiHandler != null && uidArr!=null){
			for (int i : uidArr) {
				uiHandler.dischargeCallback(this, i);
			}
		}
	}
}
