/*
 * Base screen for binding a phone number: the user enters a phone, requests an SMS code, then
 * submits the phone, code and password to the bind API. The get-code tap validates the phone and
 * calls sendBindUserCode. That stores the returned PhoneBindBean in mPhoneBindBean and hands its
 * status to afterCodeSuccess. Depending on the status, afterCodeSuccess shows a toast, starts the
 * 60-second countdown on tv_getcode, or asks for confirmation. The confirm path reuses the stored
 * token and nickname. Subclasses provide the presenter and bindSuccess, which runs only after the
 * server confirms the bind.
 */
package com.renlavan.walletmodule.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.bean.PhoneBindBean;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.walletmodule.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class ValidPhoneActivity<T extends BasePresenter> extends PresenterActivity<T> {

	protected EditText et_phone;
	protected EditText et_validcode;
	protected EditText et_password;
	protected TextView tv_getcode;
	protected TextView tv_auction_alert;
	protected Button bt_ok;
	/**
	 * Passed as the type argument of every regSmsCode statistics event this screen reports.
	 */
	protected String mStatisticsType;

	    /**
	     * Sent with both the code request and the bind request; protected so subclasses can send a
	     * different value.
	     */
	    protected int accountType = 4;

	private Timer timer;
	
	/**
	 * Countdown counter read and decremented on the UI thread by the task that startTimes
	 * schedules.
	 */
	private int seconds;

	/**
	 * Last code-request response; its token is echoed on the next code request and its nickname
	 * fills the confirm dialog.
	 */
	private PhoneBindBean mPhoneBindBean;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsApi.regSmsCode("1", mStatisticsType, null, null, null);
	}

	@Override
	public void onBackPressed() {
		StatisticsApi.regSmsCode("4", mStatisticsType, null, null, null);
		super.onBackPressed();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_bind_phone);
	}

	@Override
	protected void initUI() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_validcode = (EditText) findViewById(R.id.et_validcode);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		tv_auction_alert = (TextView) findViewById(R.id.tv_auction_alert);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		// throttleFirst passes the first tap and drops any further taps within the next 500 ms, so
		// a fast double tap sends one request.
		RxView.clicks(tv_getcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				StatisticsApi.regSmsCode("2", mStatisticsType, null, null, null);
				if(checkPhone()){
					sendBindUserCode();
				}
			}
		});
		RxView.clicks(bt_ok).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				okClick();
			}
		});
	}

	protected void okClick() {
		StatisticsApi.auctionClick(2003, getIntent().getStringExtra("postId"));
		String phone = et_phone.getText().toString();
		String password = et_password.getText().toString();
		String code = et_validcode.getText().toString();
		StatisticsApi.regSmsCode("3", mStatisticsType, code, phone, null);
		// The checks short-circuit, so only the first failing field shows a toast and nothing is
		// sent.
		if (!checkPhone() || !checkCode(code) || !checkPasswd(password)) {
			return;
		}
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		// Falls back to an empty string when no openid has been stored.
		String openid = sharedPreferences.getString("openid","");
		String userId = null;
		UserService userService = serviceLocator.getInstance(UserService.class);;
		if(userService != null){
			userId = userService.getCurrentUserId();
		}
		Map<String , Object> paramMap = new HashMap<>();
		paramMap.put("accountType",accountType);
		paramMap.put("openId", openid);
		paramMap.put("userId", userId);
		paramMap.put("phone", phone);
		// The password is sent only as its MD5 hash.
		paramMap.put("pwd", CodeUtils.getMD5Str(password));
		paramMap.put("smsCode", code);

		RetrofitHelper.getApi().bindUser(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onStart() {
						super.onStart();
						getProgressDialog().show(true);
					}
					@Override
					public void onCompleted() {
						getProgressDialog().dismiss();
					}

					@Override
					public void onError(Throwable e) {
						getProgressDialog().dismiss();
						StatisticsApi.regSmsCode("5", mStatisticsType, null, null, "0");
					}

					@Override
					public void onNext(Boolean aBoolean) {
						UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
						UserInfo userInfo = userService.getCurrentUser();
						// The cached user is marked as bound only for an explicit TRUE; a null or
						// false result leaves it unchanged.
						if (userInfo != null && Boolean.TRUE.equals(aBoolean)) {
							userInfo.setIsBindPhone(true);
						}
						bindResult(aBoolean);
					}
				});


	}

	private boolean checkPhone() {
		String phone = et_phone.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			ToastUtil.showToast("请先输入手机号码");
			return false;
		}
		if (!StringUtils.isMobileNO(phone)) {
			ToastUtil.showToast("请输入正确的手机号码");
			return false;
		}
		return true;
	}

	public boolean checkCode(String code) {
		if (StringUtils.isEmpty(code)) {
			ToastUtil.showToast("请输入验证码");
			return false;
		}
		if (!StringUtils.isSmsCode(code)) {
			ToastUtil.showToast("请输入正确的验证码");
			return false;
		}
		return true;
	}

	public boolean checkPasswd(String password) {
		if (StringUtils.isEmpty(password)) {
			ToastUtil.showToast("密码不能为空");
			return false;
		}

		if (password.length() < 6) {
			ToastUtil.showToast("密码长度不能少于6位");
			return false;
		}
		return true;
	}

	/**
	 * Requests an SMS code for the typed phone and returns early on an empty phone. Any network
	 * error is dropped without a message.
	 */
	public void sendBindUserCode() {
		String phone = et_phone.getText().toString();
		if(StringUtils.isEmpty(phone)) {
			return;
		}
		Map<String , Object> paramMap = new HashMap<>();
		paramMap.put("mobile",phone);
		paramMap.put("accountType",accountType);
		// The token is attached only when a previous response supplied a non-empty one; cancelling
		// the dialog clears it so later requests omit it.
		if(mPhoneBindBean != null && !StringUtils.isEmpty(mPhoneBindBean.token)) {
			paramMap.put("token",mPhoneBindBean.token);
		}
		RetrofitHelper.getApi().getUserCode(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PhoneBindBean>() {
			@Override
			public void call(PhoneBindBean phoneBindBean) {
				if(phoneBindBean != null) {
					mPhoneBindBean = phoneBindBean;
					// Stored before the call because the confirm-dialog branch reads
					// mPhoneBindBean.
					afterCodeSuccess(phoneBindBean.status);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});

	}

	public void afterCodeSuccess(String status) {

		// The status value picks the reaction: a toast for statuses 0 and 3, a toast plus
		// countdown for 1, and a confirm dialog for 2.
		if(status.equals("0")) {
			ToastUtil.showToast("此手机号已被绑定");
		}else if(status.equals("1")) {//验证码已成功发送
			ToastUtil.showToast("验证码已发送");
			startTimes();
		}else if(status.equals("2")) {
			if(mPhoneBindBean == null) {
				return;
			}
			// The format string receives the bound account's nickname twice.
			String alertStr = String.format(getString(R.string.bind_phone_alert),mPhoneBindBean.nickname,mPhoneBindBean.nickname);
			DialogUtils.showConfirmDialog(alertStr, this, new DialogCallBack() {
				@Override
				public void okCallback() {
					// The resend happens while the token is still set, so the request carries it.
					sendBindUserCode();
					startTimes();
				}

				@Override
				public void cancelCallback() {
					mPhoneBindBean.token = "";
				}
			});
		}
		if(status.equals("3")) {
			ToastUtil.showToast("token值错误");
		}
	}

	/**
	 * Restarting cancels any running timer first, so two countdowns never update the button at
	 * once.
	 */
	public void startTimes() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		seconds = 60;
		// The task runs immediately and then every 1000 ms. It posts to uiHandler because the
		// views may only be changed on the main thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Trace: the first tick sees 60 and shows 59, and the 60th tick sees 1 and
						// shows 0. The 61st tick, about 60 s after the start, sees 0 and restores
						// the button.
						if (seconds == 0) {
							timer.cancel();
							tv_getcode.setText("获取验证码");
							tv_getcode.setClickable(true);
							// After the countdown, taps go through this listener straight to
							// sendBindUserCode.
							tv_getcode.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									sendBindUserCode();
								}
							});
						} else if (seconds > 0) {
							tv_getcode.setText((seconds - 1) + "秒后重发");
							tv_getcode.setClickable(false);
						}
						seconds--;
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * A null result is reported as a failure and false as an already-bound number. Only true
	 * reaches bindSuccess.
	 */
	private void bindResult(Boolean isBinded) {
		if (isBinded == null) {
			ToastUtil.showToast("绑定失败");
			StatisticsApi.regSmsCode("5", mStatisticsType, null, null, "0");
		} else {
			if (!isBinded) {
				ToastUtil.showToast("手机号已被绑定");
				StatisticsApi.regSmsCode("5", mStatisticsType, null, null, "0");
			} else {
				ToastUtil.showToast("绑定成功");
				StatisticsApi.regSmsCode("5", mStatisticsType, null, null, "1");
				bindSuccess();
			}
		}
	}

	/**
	 * Hook that runs after a confirmed bind, once the success toast and statistics event have been
	 * issued.
	 */
	protected abstract void bindSuccess();
}
