/*
 * Runs the password-reset screen: it requests an SMS code for a phone number, then checks code,
 * phone and new password locally before sending the reset request with an MD5 of the password. On
 * success the returned user becomes the current, saved user and the app reopens at the main
 * screen. On failure only the progress dialog closes. The activity passed in supplies the context,
 * app version and progress dialog.
 */
package com.renlavan.usermodule.controller;

import com.android.volley.VolleyError;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.usermodule.activity.ForgetPasswordActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordController {
	private ForgetPasswordActivity activity;

	private UserService userService;

	private UserInfo userInfo;

	public ForgetPasswordController(ForgetPasswordActivity activity) {
		this.activity = activity;
		userService = ServiceLocator.GetInstance().getInstance(UserService.class);
	}

	//获取验证码
	public void postValidCode(String phone) {
		// Only null is rejected; an empty or malformed number is still sent.
		if (phone != null) {
			String deviceToken = SharePerferenceHelper.getDeviceToken();
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("mobile", phone);
			// The device token is optional and left out when empty.
			if (!StringUtils.isEmpty(deviceToken)){
				paramMap.put("deviceToken", deviceToken);
			}
			paramMap.put("deviceType", "Android");
			paramMap.put("version", ApkUtils.getVersion(activity));
			paramMap.put("length", 6);
			paramMap.put("smsType", 10);

			// The request runs on the io scheduler and is observed on the main thread so the toast
			// can show. Errors show a toast.
			RetrofitHelper.getApi().sendSmsByType(paramMap)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<String>() {
								   @Override
								   public void onCompleted() {

								   }

								   @Override
								   public void onError(Throwable e) {
									   ToastUtil.showToast("验证码发送失败");
								   }

								   @Override
								   public void onNext(String s) {
									   ToastUtil.showToast("验证码已发送");
								   }
							   }
					);
		}
	}

	/**
	 * Checks run in the order code, phone, password and stop at the first failure, so only one
	 * toast shows; the progress dialog opens only after all three pass.
	 */
	public void postLogin(final String phone,String smsCode, String password) {
		if(StringUtils.isEmpty(smsCode)){
			ToastUtil.showToast("请输入验证码");
			return;
		}
		// A bad phone number and a rejected password each produce their own message.
		if(!StringUtils.isMobileNO(phone)){
			ToastUtil.showToast("请输入正确的手机号");
			return;
		}
		if(!StringUtils.verifyPwd(password)){
			ToastUtil.showToast("密码至少为6位");
			return;
		}

		activity.getProgressDialog().show(true);
		String deviceToken = SharePerferenceHelper.getDeviceToken();

		// The password goes out as CodeUtils.getMD5Str of the typed text, not as typed.
		RenlaVanApi.forgetPassword(phone, smsCode, CodeUtils.getMD5Str(password), deviceToken, ApkUtils.getVersion(activity), new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A non-null user leaves the dialog open because the screen is replaced by the
				// main activity.
				dealUserInfo(userInfo);

			}
			@Override
			public void onFailed(ResponseMessageBean msgBean) {
				// The base handler runs first; closing the dialog then lets the user retry.
				super.onFailed(msgBean);
				activity.getProgressDialog().dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				activity.getProgressDialog().dismiss();
			}
		});
	}

	private void dealUserInfo(UserInfo userInfo){
		// A null user dismisses the dialog and leaves the screen as it is.
		if (userInfo != null) {
			ToastUtil.showToast("设置成功");
			// setCurrentUser runs before saveUser, which takes no argument.
			userService.setCurrentUser(userInfo);
			userService.saveUser();
			// ActivityUtils.destroyedMain runs before the main activity is started with both flags
			// true.
			ActivityUtils.destroyedMain();
			IntentManager.toMainActivity(activity, true, true);
		} else {
			activity.getProgressDialog().dismiss();
		}
	}
}
