/*
 * Common base screen. onCreate posts an InitAppEvent on RxBus, adds the activity to AppManager,
 * fetches the shared TWHandler and UIHandler, and subscribes to the login-status code. onDestroy
 * undoes the subscription and the AppManager entry. A login-status change only sets a flag;
 * refresh runs on the next onResume, so a screen that was in the background refreshes once when it
 * returns. The lazily built progress dialog backs showProgress and hideProgress.
 */
package com.renlavan.twbase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.event.InitAppEvent;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;

/**
 * Base for all screens. It registers the activity with AppManager and listens for the login-status
 * sync code HandlerCode.C_USER_LOGIN_STATUS_CHANGE.
 */
public abstract class BaseActivity extends AppCompatActivity implements ISynCallback,IRefresh{
	protected ServiceLocator serviceLocator;

	private static final String TAG="BaseActivity";
	
	/**
	 * Shared singleton; subclasses such as NetActivity register string-keyed callbacks on it.
	 */
	protected TWHandler twHandler;
	protected UIHandler uiHandler;
	private ProgressDialog progressDialog;
	
	/**
	 * Set by onSynCalled and cleared in onResume after refresh, so several changes while paused
	 * collapse into one refresh.
	 */
	private boolean loginStatusChange;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The init event is posted before the activity is added to AppManager or the handlers are
        // fetched.
        initApplication();
		AppManager.getInstance().addActivity(this);
		serviceLocator = ServiceLocator.GetInstance();
		twHandler = TWHandler.getInstance();
		// The locator can return null here, so every later use of uiHandler is null-checked.
		uiHandler = serviceLocator.getInstance(UIHandler.class);
        if(uiHandler != null){
            uiHandler.registerCallback(this,HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
        }
		LogUtils.d("basePage",getClass().getSimpleName()+" onCreate");
	}
	
	/**
	 * Created on first use and then reused for the life of the activity. Outside touches don't
	 * cancel it, so only dismiss closes it.
	 */
	public ProgressDialog getProgressDialog(){
		if(progressDialog==null){
			 progressDialog = new ProgressDialog(this);
			 progressDialog.setCanceledOnTouchOutside(false);
		}
		return progressDialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(uiHandler != null){
			uiHandler.dischargeCallback(this, HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
		}
		// Backs the overridden isDestroyed; it turns true only after super.onDestroy has returned.
		isDestroyed = true;
		AppManager.getInstance().remove(this); 
	}

	/**
	 * Subclasses may override this to change or skip the init event, since onCreate calls it
	 * first.
	 */
	protected void initApplication() {
        RxBus.get().post(new InitAppEvent());
	}
	
	private boolean isDestroyed;
	
	@Override
	public boolean isDestroyed(){
		return isDestroyed;
	}

	@Override
	public void onSynCalled(int what, SyncParam params) {
		// Only the login-status code is handled; any other code is ignored.
		switch(what){
		case HandlerCode.C_USER_LOGIN_STATUS_CHANGE:
			loginStatusChange = true;
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(loginStatusChange){
			refresh();//通知UI更新
			loginStatusChange = false;
		}
	}

	@Override
	public void refresh() {
		LogUtils.i(TAG,"Context:"+BaseActivity.this.toString()+" refresh().");
	}
	
	public void showProgress(){
		getProgressDialog().show(true);
	}
	
	public void hideProgress(){
		getProgressDialog().dismiss();
	}
}
