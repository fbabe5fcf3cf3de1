/*
 * Drives the phone binding and phone registration screen. It checks phone, code and password input
 * and shows a toast on failure, calls the user API to send codes, check registration, verify
 * codes, create accounts and bind users, and pushes results back into the activity it holds.
 * getCode stores any token the response returns, and registerOk later sends that token with the
 * bind request. Registration runs regist, then messagerWiteVerify on a true verify result, then
 * registerCreate, then postMsg, which logs in through UserService. onSynCalled handles message
 * 65537, which the constructor registers and onDestroy releases.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.CookieUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.PhoneBindBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.activity.PhoneBindActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindController implements ISynCallback{
	private UIHandler uiHandler;
	private ServiceLocator serviceLocator;
	private UserInfo userInfo;
	private Map<String, Object> paramMap;
	private UserService userService;
	private PhoneBindActivity activity;
	/**
	 * Starts empty. setToken or a non-null token in a code response replaces it, and both
	 * sendBindUserCode and registerBindUser send the current value.
	 */
	private String token = "";
	/**
	 * These cookie values are captured at the start of each getCode so that backCookie can write
	 * them back later.
	 */
	private String sessionId = "";
	private String authtoken = "";
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * Holds the last non-null code response; it stays null until a code request succeeds.
	 */
	private PhoneBindBean bean = null;
	public PhoneBindController(PhoneBindActivity activity){
		this.activity =activity;
		serviceLocator = ServiceLocator.GetInstance();
		userService = serviceLocator.getInstance(UserService.class);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		// Paired with the dischargeCallback in onDestroy.
		uiHandler.registerCallback(this, 65537);
	}
	public void setToken(String token){
		this.token = token;
	}
	/**
	 * 获取验证码
	 */
	public void getCode(int accountType,String phone){
		// The snapshot is taken before the request is sent, so backCookie restores the values from
		// before this call.
		sessionId = CookieUtils.getSessionId();
		authtoken = CookieUtils.getlbAuthToken();
		UserApi.sendBindUserCode(phone,accountType,token,new AutoParserHttpResponseListener<PhoneBindBean>(){
			@Override
			public void onSuccess(PhoneBindBean s) {
				if(s != null){
					bean = s;
					// A response without a token keeps the previous one, so a later registerOk
					// still has a token to send.
					if (bean.token != null) {
						token = bean.token;
					}
					// The activity receives only the status field. A null response leaves bean,
					// token and the activity unchanged.
					activity.afterCodeSuccess(s.status);
				}
			}
			@Override
			public void onFinal() {
				super.onFinal();
				// Makes the get-code view clickable again once the request finishes.
				activity.getTvGetcode().setClickable(true);
			}
		});
	}
	/**
	 * Writes back the session id and auth token captured by the most recent getCode.
	 */
	public void backCookie(){
		CookieUtils.savelbAuthToken(authtoken);
		CookieUtils.saveSessionId(sessionId);
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// The progress dialog is dismissed for every message id, before the switch runs.
		activity.getProgressDialog().dismiss();
		switch(ulID){
		case 65537:
			// Order: the user is registered with the locator, made current, persisted, and the
			// phone from activity.phone is saved. Only then is 10000003 posted and afterToLogin
			// called.
			userInfo=(UserInfo) param.data;
			serviceLocator.register(userInfo);
			userService.setCurrentUser(userInfo);
			userService.saveUser();
			userService.saveUserPhone(activity.phone);
			uiHandler.postCallback(10000003);
			com.renlavan.xunbaozl.base.utils.AppManagerUtils.afterToLogin();
		}
	}
	/**
	 * 
	 * post请求
	 */
	private void messagerWiteVerify(Boolean verify) {
		// A null or false verify result stops here with no message. The password is checked again
		// from activity.password, not from the map passed to regist.
		Boolean isSuccess = verify;
		if(isSuccess != null && isSuccess){
			if(isSuccess){
				if(checkAlertPasswd(activity.password)){
					UserApi.registerCreate(activity.phone, activity.code,activity.password, new AutoParserHttpResponseListener<UserInfo>(){
						@Override
						public void onSuccess(UserInfo res) {
							if (res != null) {
								userInfo = res;
								// Records registration statistic 4, then logs in with the same
								// phone and password that were just registered.
								StatisticsApi.registerUser(4);
								postMsg(activity.phone,activity.password);
							}
						}
					});
				}
			}
		}
	}
	
	public void postMsg(String phone,String password){
		// This local map shadows the paramMap field, which analyseMobile uses.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("u", phone);
		// The password is sent only as the result of getMD5Str, never as typed.
		paramMap.put("p", CodeUtils.getMD5Str(password));
		String deviceToken = SharePerferenceHelper.getDeviceToken();
		// The device token is added only when it is non-empty.
		if(!StringUtils.isEmpty(deviceToken)){
			paramMap.put("deviceToken", deviceToken);
		}
		paramMap.put("deviceType", "Android");
		paramMap.put("version", CommonUtils.getVersion());
		// Stored user info is cleared before the login request is made.
		userService.removeUserInfo();
		userService.login(paramMap);
	}
	public PhoneBindBean getBean() {
		return bean;
	}
	public void registerOk(int accountType, String phone, String code,String pwd){
		// Sends the token saved by the last getCode. Before any getCode, that is the initial empty
		// value or whatever setToken set.
		UserApi.registerBindUser(accountType, phone, code, pwd, token, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo s) {
				if (s != null) {
					UserService userService = serviceLocator.getInstance(UserService.class);
					if(userService != null){
						userService.saveUser(s);
					}
				}
				// Posts 10000003 and calls afterToLogin even when s is null. The user is saved
				// only when both s and the UserService lookup are non-null.
				uiHandler.postCallback(10000003);
				com.renlavan.xunbaozl.base.utils.AppManagerUtils.afterToLogin();
			}
			@Override
			public void onFinal() {
				super.onFinal();
				// Dismisses the progress dialog once the bind request finishes.
				activity.getProgressDialog().dismiss();
			}
		});
	}
	public void analyseMobile(String tel) {
		if(checkAlertPhone(tel)){
			// Kept in the field because the listener reads it when the response arrives. A second
			// call before then replaces the map that the first listener sends.
			paramMap = new HashMap<String, Object>();
			paramMap.put("mobile", tel);
			UserApi.checkRegistered(tel,new AutoParserHttpResponseListener<Boolean>(){
				@Override
				public void onSuccess(Boolean isRegisted) {
					// A null answer counts as not registered, so a code is sent and the countdown
					// starts.
					if(isRegisted != null && isRegisted){
						ToastUtil.showToast("该用户已经注册");
					}else{
						UserApi.sendSmsCode(paramMap);
						ToastUtil.showToast("验证码已发送");
							// Cancels any running countdown before starting one with 12, so that
							// two timers do not tick at once.
							if(activity.timer != null){
								activity.timer.cancel();
							}
							activity.startTimes(12);
					}
				}
				@Override
				public void onFinal() {
					super.onFinal();
					activity.getTvGetcode().setClickable(true);
				}
			});
		}
	}
	
	/**
	 * Expects String values under "phone", "code" and "password". Checks run in that order, and
	 * the first failure shows its toast and ends the call. Only phone and code go to the server
	 * here; the password is read later from the activity.
	 */
	public void regist(Map<String,Object> res) {
		String phone = (String) res.get("phone");
		if(checkAlertPhone(phone)){
			String code = (String) res.get("code");
			if(checkAlertCode(code)){
				String password = (String) res.get("password");
				if(checkAlertPasswd(password)){
					RenlaVanApi.registerVerify(phone, code, new AutoParserHttpResponseListener<Boolean>(){
						@Override
						public void onSuccess(Boolean res) {
							messagerWiteVerify(res);
						}
						@Override
						public void onFinal() {
							super.onFinal();
							// Dismisses the progress dialog when verification finishes, whether or
							// not registration goes on.
							activity.getProgressDialog().dismiss();
						}
					});
				}
			}
		}
	}
	
	/**
	 * Returns true only for a non-empty phone that passes isMobileNO. Otherwise it shows the toast
	 * for the first check that failed.
	 */
	public boolean checkAlertPhone(String phone){
		boolean bool = false;
		if(StringUtils.isEmpty(phone)){
			ToastUtil.showToast("请先输入手机号码");
		}else if(!(StringUtils.isMobileNO(phone))){
			ToastUtil.showToast("请输入正确的手机号码");
		}else{
			bool = true;
		}
		return bool;
	}
	/**
	 * Same pattern as checkAlertPhone: empty input is rejected first, then anything that fails
	 * isSmsCode.
	 */
	public boolean checkAlertCode(String code){
		boolean bool = false;
		if(StringUtils.isEmpty(code)){
			ToastUtil.showToast("请输入验证码");
		}else if(!StringUtils.isSmsCode(code)){
			ToastUtil.showToast("请输入正确的验证码");
		}else{
			bool = true;
		}
		return bool;
	}
	public boolean checkAlertPasswd(String password){
		boolean bool = false;
		if(StringUtils.isEmpty(password)){
			ToastUtil.showToast("密码不能为空");
		}else if(password.length()<6){
			ToastUtil.showToast("密码长度不能少于6位");
		}else{
			bool = true;
		}
		return bool;
	}
	public void onDestroy(){
		uiHandler.dischargeCallback(this, 65537);
	} 
}
