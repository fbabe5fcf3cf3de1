/*
 * Drives the password-reset screen. It asks for an SMS code for a phone number, then sends the
 * phone, the code and the new password to reset the password. On success it stores the returned
 * user as the logged-in user and restarts the main screen. The activity's progress dialog is shown
 * before the reset request, and the failure and error listeners dismiss it.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.android.volley.VolleyError;
import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.userModule.activity.ForgetPasswordActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

public class ForgetPasswordController {
	
	private ForgetPasswordActivity activity;
	private UserService userService;
	private UserInfo userInfo;
	
	public ForgetPasswordController(ForgetPasswordActivity activity){
		this.activity = activity;
		userService = ServiceLocator.GetInstance().getInstance(UserService.class);
	}
	
	/**
	 * Only a null phone is skipped; any other string, even an empty one, is sent. The second
	 * argument joins the activity's toString and the device token with "--".
	 */
	public void postValidCode(String phone){
		
		if (phone != null) {

			String deviceToken = SharePerferenceHelper.getDeviceToken();
			RenlaVanApi.requestSmsCode(phone, activity.toString() + "--" + deviceToken, CommonUtils.getVersion(), new DefaultHttpResponseHandler(){

				@Override
				public void onSuccess(String data) {
					ToastUtil.showToast("验证码已发送");
				}
				
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					super.onErrorResponse(volleyError);
					// On a network error the activity's progress dialog is dismissed.
					activity.getProgressDialog().dismiss();
				}
			});
		}
	}
	
	public void postLogin(final String phone,String smsCode,String password){
		// Checks run in order: an empty code is reported first, and a phone or password that fails
		// validation shows the same password-length message.
		if(StringUtils.isEmpty(smsCode)){
			ToastUtil.showToast("请输入验证码");
		}else if(!StringUtils.isMobileNO(phone) || !StringUtils.verifyPwd(password)){
			ToastUtil.showToast("密码至少为6位");
		}else{
			activity.getProgressDialog().show(true);
			String deviceToken = SharePerferenceHelper.getDeviceToken();
			// The password is sent as an MD5 hash made by CodeUtils.getMD5Str, not as typed.
			RenlaVanApi.forgetPassword(phone, smsCode, CodeUtils.getMD5Str(password), deviceToken, CommonUtils.getVersion(),new AutoParserHttpResponseListener<UserInfo>(){

				@Override
				public void onSuccess(UserInfo userInfo) {
					dealUserInfo(userInfo);
				}
				
				@Override
				public void onFailed(ResponseMessageBean msgBean) {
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
	}
	
	 /**
	  * A null user is ignored with no message. Otherwise the user is set and saved, the main
	  * screen is destroyed, and MainActivity is opened again with both flags true.
	  */
	 private void dealUserInfo(UserInfo userInfo){
		if(userInfo!=null){
			ToastUtil.showToast("设置成功");
			userService.setCurrentUser(userInfo);
			userService.saveUser();
			com.renlavan.xunbaozl.base.utils.AppManagerUtils.destroyedMain();
			MainActivity.toThisActivity(activity, true, true);
		}
	 }

}
