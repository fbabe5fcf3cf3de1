/*
 * Settings hub screen. initUI looks up the rows. initData registers for the CLEAR_CACHE sync
 * callback, shows or hides logout from the showLogOut extra, and then afterInit shows the cache
 * size and routes row clicks to onClick. Several rows pass UserUtils.checkUserLogin first.
 * Clearing the cache asks for confirmation, then posts a task to the logic handler that clears the
 * image disk cache, posts CLEAR_CACHE so onTWSyncCalled resets the label, and deletes the
 * recorded-video folder. Logout asks for confirmation, checks the network, calls the logout API
 * and, on a reply, logs out locally and posts a login-status change. onDestroy removes the
 * registration.
 */
package com.renlavan.settingmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DataCleanUtils;
import com.renlavan.settingmodule.dialog.ContactCustomerDialog;
import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;

import java.io.File;

import mabeijianxi.camera.VCamera;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统设置界面
 */
public class SettingActivity extends ToolbarActivity implements View.OnClickListener {
	private static final String TAG = SettingActivity.class.getSimpleName();

	/**
	 * Key shared by registerCallback, postCallback, onTWSyncCalled and unRegisterCallback; all
	 * four must use the same value.
	 */
	private static final String CLEAR_CACHE = "SettingActivity_clear_cache";

	private Button btn_logout = null;
	private TextView tv_cache_size = null;
	private LinearLayout ll_clean_cache = null;
	private LinearLayout ll_aboutus = null;
	private LinearLayout ll_disclaim = null;
	private LinearLayout ll_push;
	private LinearLayout llShareToFriends = null;
	private LinearLayout ll_suggestion;
	private LinearLayout ll_contact_customer;
	private LinearLayout ll_upload_log;
	private LinearLayout ll_account_bind;
	private LinearLayout ll_update_app;
	/**
	 * Set from the showLogOut extra; it also drives isCanGoBack.
	 */
	private boolean canLogOut;

	public static void toThisActivity(Context context, boolean showLogOut) {
		Intent intent = new Intent(context, SettingActivity.class);
		intent.putExtra("showLogOut", showLogOut);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initUI() {
		btn_logout = (Button) findViewById(R.id.btn_logout);
		ll_clean_cache = (LinearLayout) findViewById(R.id.ll_clean_cache);
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		ll_aboutus = (LinearLayout) findViewById(R.id.ll_about_us);
		ll_disclaim = (LinearLayout) findViewById(R.id.ll_disclaim);
		ll_push = (LinearLayout) findViewById(R.id.ll_push);
		ll_suggestion = (LinearLayout) findViewById(R.id.llSuggestion);
		ll_update_app = (LinearLayout) findViewById(R.id.ll_update_app);
		llShareToFriends = (LinearLayout) findViewById(R.id.llShareToFriends);
		ll_contact_customer = (LinearLayout) findViewById(R.id.ll_contact_customer);
		ll_upload_log = (LinearLayout) findViewById(R.id.ll_upload_log);
		ll_account_bind = (LinearLayout) findViewById(R.id.ll_account_bind);
	}

	@Override
	public void initData() {
		twHandler.registerCallback(this, CLEAR_CACHE);
		// A missing extra counts as true, so the logout button is shown by default.
		canLogOut = getIntent().getBooleanExtra("showLogOut", true);
		if(canLogOut == false){
			btn_logout.setVisibility(View.GONE);
		}else {
			btn_logout.setVisibility(View.VISIBLE);
		}
		afterInit();
	}

	public void afterInit() {
		// Fills the size label once, when the screen is built.
		setCacheSize();
		ll_suggestion.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		ll_aboutus.setOnClickListener(this);
		ll_disclaim.setOnClickListener(this);
		ll_push.setOnClickListener(this);
		ll_clean_cache.setOnClickListener(this);
		llShareToFriends.setOnClickListener(this);
		ll_contact_customer.setOnClickListener(this);
		ll_upload_log.setOnClickListener(this);
		ll_account_bind.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_about_us) {
			AboutUsActivity.toThisActivity(this);
		} else if (id == R.id.ll_disclaim) {
			String url=ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.DISCLAIMERURL, getResources().getString(R.string.disclaimer));
			ActionUtils.notificationAction(this, url);
		} else if (id == R.id.ll_push) {
			if(UserUtils.checkUserLogin(this)){
				PullSettingActivity.toThisActivity(this);
			}
		} else if (id == R.id.btn_logout) {
			logOutOnClick();
		} else if (id == R.id.llShareToFriends) {
			ShareUtils.inviteFriends(new ShareSdkCallBack(2005, null));
		} else if (id == R.id.ll_clean_cache) {
			clearCacheOnClick();
		} else if (id == R.id.llSuggestion) {
			SuggestFeedBackActivity.toThisActivity(this);
		} else if (id == R.id.ll_contact_customer) {
			if(UserUtils.checkUserLogin(this)){
				ContactCustomerDialog dialog = new ContactCustomerDialog(this);
				dialog.show();
			}
		} else if (id == R.id.ll_upload_log) {
			if (UserUtils.checkUserLogin(this)){
				uploadLog();
			}
		} else if (id == R.id.ll_account_bind) {
			if (UserUtils.checkUserLogin(this)){
				IntentManager.toAccountBindActivity(this);
			}
		}

	}

	/**
	 * 上传日志文件
	 */
	private void uploadLog(){
		LogUtils.uploadLogFile(this,false);
	}

	private void clearCacheOnClick() {
		DialogUtils.showLogoutConfirmDialog("确定清空缓存？", this, new DialogCallBack() {
			@Override
			public void okCallback() {
				getProgressDialog().show(true);
				//清空网络磁盘缓存
				HandlerUtils.getLogicHandler().post(new Runnable() {
					@Override
					public void run() {
						ImageUtils.clearDiskCache();
						getProgressDialog().dismiss();
						ToastUtil.showToast("缓存已清空");
						// The size label is reset through onTWSyncCalled instead of being written
						// here.
						twHandler.postCallback(CLEAR_CACHE);

						//删除之前录制的文件长短视频
						String path = VCamera.getVideoCachePath();
						File file = new File(path);
						if (file.exists()){
							delete(file);
						}
					}
				});
			}

			@Override
			public void cancelCallback() {

			}
		});
	}

	//递归删除文件夹及文件
	public static void delete(File file) {
		// Depth-first delete: files are removed directly; a directory has its children deleted
		// first and is then removed itself. An empty directory, or one whose listing returns null,
		// is removed at once. A path that is neither a file nor a directory is left alone.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	private void logOutOnClick() {
		DialogUtils.showLogoutConfirmDialog("确认退出？", this, new DialogCallBack() {
			@Override
			public void okCallback() {
				// With no network, the logout API is not called and the user stays logged in.
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtil.showToast("手机网络不佳，请检查后尝试");
					return;
				}
				// The request runs on the io scheduler, and its callbacks are delivered on the
				// main thread.
				RetrofitHelper.getApi().logout().subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<String>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								Log.e(TAG, "onError: ", e);
								// On failure the user stays logged in; the error is only logged.
								hideProgress();
							}

							@Override
							public void onNext(String s) {
								Log.d(TAG, "onNext() called with: s = [" + s + "]");
								// Local logout happens only after the server returns a value; the
								// posted status change tells other screens that login state
								// changed.
								UserUtils.logOut(SettingActivity.this);
								uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
							}
						});
			}

			@Override
			public void cancelCallback() {
			}
		});
	}

	public void setCacheSize(String catchSize) {
		// A null or empty size leaves the previous label text.
		if (!StringUtils.isEmpty(catchSize))
			tv_cache_size.setText(catchSize);
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registration made in initData, so no callback reaches this destroyed
		// activity.
		twHandler.unRegisterCallback(this, CLEAR_CACHE);
		super.onDestroy();
	}
	
	/**
	 * 计算缓存大小
	 */
	public void setCacheSize() {
		// The label falls back to 0 MB if computing the size throws; finally makes sure the label
		// is always set.
		String catchSize = "0 MB";
		try {
			File cacheDir = getExternalCacheDir();
			Log.i(TAG, "cacheDir:" + getExternalCacheDir());
			catchSize = DataCleanUtils.getCacheSize(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			setCacheSize(catchSize);
		}
	}

	@Override
	public void onTWSyncCalled(final String ulID, Bundle b) {
		if (StringUtils.equals(CLEAR_CACHE, ulID)) {
			// The label is set to a fixed 0 MB without recounting the cache folder.
			setCacheSize("0 MB");
		}
	}

	public boolean isCanGoBack() {
		// True only when the screen was opened with showLogOut false, which is also when the
		// logout button is hidden.
		return !canLogOut;
	}
}
