/*
 * Base screen for the app's activities. It builds shared helpers and runs a fixed set of setup
 * hooks. onCreate registers the activity with AppManager and sets up the window, a bottom progress
 * dialog and a UIHandler taken from ServiceLocator (created there if missing). It then calls
 * initLayout, initController, initContent, initData and afterInit in that order. Subclasses
 * subscribe to UIHandler message codes through initSyncCode and receive them in OnSynCalled, where
 * login-expiry and not-logged-in codes are handled here. onDestroy undoes the registrations made
 * in initSyncCode and init.
 */
package com.renlavan.xunbaozl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.interfac.ClickCallBack;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.event.DialogTimeoutEvent;
import com.renlavan.xunbaozl.event.ViewTimeoutEvent;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.tencent.stat.StatService;

public abstract class BaseActivity extends FragmentActivity implements
		ISynCallback, View.OnClickListener {

	public ProgressDialog progressDialog = null;
	public long lastClickTime = 0;
	
	protected ServiceLocator serviceLocator = null;
	protected UIHandler uiHandler = null;
	protected BaseController controller = null;
	protected TextView tv_title = null;
	private int[] mCodes;
	
	public BaseActivity(){
		LogUtils.d("Activity", "create");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.d("Activity","onCreate:"+getLocalClassName());
		super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
		// init must come before initLayout, because requestWindowFeature only works before
		// subclasses call setContentView. It must also come before initController, since
		// initSyncCode needs uiHandler to be set.
		init();
		initLayout();
		initController();
		initContent();
		initData();
		afterInit();
	}
	
	public void setTitle(String title){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
	}
	
	public abstract void initLayout();

	public abstract void initController();

	public abstract void initContent();

	public abstract void initData();
	
	/**
	 * Needs uiHandler, so call it from initController or later, not from a constructor.
	 * MESSAGE_COMMON_LOGINERROR is always added on top of the given codes. The array is kept so
	 * that onDestroy can release the same codes.
	 */
	protected void initSyncCode(int[] codes) {
		mCodes = codes;
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_LOGINERROR);
		for (int code : codes) {
			uiHandler.registerCallback(this, code);
		}
	}
	
	public void afterInit() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void init() {
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// DisplayUtils must be initialised before initProgressDialog reads its screen metrics.
		initWindowDisplay();
		initProgressDialog();
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		if (uiHandler == null) {
			uiHandler = new UIHandler();
			serviceLocator.register(uiHandler);
		}
		// The dialog is registered under this activity's toString() key, and onDestroy tears down
		// the same key.
		serviceLocator.register(toString(), progressDialog);
	}

	private void initWindowDisplay() {
		if (DisplayUtils.getOutMetrics() == null) {
			DisplayUtils.init(this);
		}
	}

	/**
	 * The dialog sits at the bottom of the screen and covers the full width. Its height is the
	 * screen height minus the status bar and 40 dp. For example, 1920 px minus a 72 px status bar
	 * minus 120 px for 40 dp gives 1728 px.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = progressDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int dp40 = DisplayUtils.dip2px(this, 40);
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = DisplayUtils.getOutMetrics().widthPixels;
		lp.height = DisplayUtils.getOutMetrics().heightPixels
				- DisplayUtils.getStatusBarHeight() - dp40;

		dialogWindow.setAttributes(lp);
	}

	/**
	 * Dismisses the event's dialog after its time in milliseconds. The Handler is bound to the
	 * calling thread's looper, so call this from a looper thread such as the UI thread.
	 */
	public void dialogTimeOut(final DialogTimeoutEvent dialogTimeoutEvent) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogTimeoutEvent.dialog.dismiss();
			}

		}, dialogTimeoutEvent.time);
	}

	public void viewTimeOut(final ViewTimeoutEvent viewTimeoutEvent) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				viewTimeoutEvent.view.setVisibility(View.GONE);
			}

		}, viewTimeoutEvent.time);
	}

	public void setReturnView(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mCodes is null when initSyncCode was never called. The login-error code is released in
		// either case.
		if(mCodes!=null){
			for(int code:mCodes){
				uiHandler.dischargeCallback(this, code);
			}
		}
		uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_LOGINERROR);
		serviceLocator.teardown(toString());
		if(getController() != null) {
			getController().onDestroy();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Exits only on a second call within 3000 ms of the previous one; any other call just shows
	 * the toast. lastClickTime is updated on every call. For example, calls at 10000 and 12000 ms
	 * exit, because the gap is 2000. Calls at 10000 and 14000 ms show the toast again, because the
	 * gap is 4000.
	 */
	public void oneMoreOut() {
		long currentTime = System.currentTimeMillis();
		if (lastClickTime == 0) {
			Toast.makeText(BaseActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
		} else if (currentTime - lastClickTime < 3000) {
			UserService userService = serviceLocator.getInstance(UserService.class);
			if (userService != null) {
				userService.saveUser();
			}
			AppManager.getInstance().exit();
		} else {
			Toast.makeText(BaseActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
		}
		lastClickTime = currentTime;
	}

	public BaseController getController() {
		return controller;
	}
	public void setController(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case CommonMessageCode.UI_USER_NOLOGIN:
			Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		case CommonMessageCode.MESSAGE_COMMON_LOGINERROR:
			// Once the user confirms, the stored user info is dropped if a UserService is
			// registered, and the login screen opens.
			DialogUtils.showAlertDialog("用户已过期",this, new ClickCallBack() {
				@Override
				public void callback() {
					UserService userService = serviceLocator.getInstance(UserService.class);
					if(userService != null) {
						userService.removeUserInfo();
					}
					Intent intent = new Intent();
			        intent.setClass(BaseActivity.this, LoginActivity.class);
			        startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * True only when param.flag holds an Integer equal to this activity's controller hashCode.
	 * This lets a response be matched to the controller that sent the request.
	 */
	public boolean checkRequestor(SyncParam param) {
		return param != null && param.flag != null && getController().hashCode() == (Integer)param.flag;
	}

	public void updateUI(int uid, SyncParam param) {
	}
	
}
