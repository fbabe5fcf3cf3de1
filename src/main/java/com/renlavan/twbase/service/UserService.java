/*
 * Keeps the logged-in user in memory and in shared preferences, along with the session id and auth
 * token held by CookieUtils, so a login survives restarts. getCurrentUser and signCheckLocalUser
 * reload the user stored under USERINFO. saveUser writes the user and the cookie values back,
 * loadUserTokenAndSession copies the stored token and session into CookieUtils, and removeUserInfo
 * clears all three places.
 */
package com.renlavan.twbase.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;
import java.util.Map;

/***
 * 该类提供各种操作当前登录用户的方法
 */
public class UserService extends BaseService<UserInfo>{
	
	public UserService(){
		// Anonymous TypeToken subclasses keep the generic arguments after erasure, giving the
		// inherited type fields UserInfo and List<UserInfo>.
		type = new TypeToken<UserInfo>(){}.getType();
		listType = new TypeToken<List<UserInfo>>(){}.getType();
	}
	
	/**
	 * 积分更新服务URL地址
	 */
	public static final String URL_INTEGRAL_UPDATE = BASEURL+"userinfo/addScore";
	
	/**
	 * 用户信息更新服务URL地址
	 */
	public static final String URL_USERINFO_UPDATE = BASEURL+"userinfo/modify";
	
	/**
	 * 用户搜索服务地址
	 */
	private static final String URL_USERINFO_SEARCH = BASEURL+"userinfo/search";
	/**
	 * 当前登录的用户实体
	 */
	private UserInfo currentUser;
	
	/**
	 * 登录的账户类型
	 */
	private int accountType = 4;
	
	/***
	 * 返回当前登录的用户，如果没登录,返回null
	 * @return
	 */
	public UserInfo getCurrentUser(){
		if (currentUser != null) {
			return currentUser;
		}
		// Falls back to the stored copy only while the field is null; a null result from storage
		// is cached too, so the next call reads storage again.
		currentUser = (UserInfo) SharePerferenceHelper.getObject(RenlaVanApplication.getInstance(), "USERINFO");
		return currentUser;
	}
	
	/***
	 * 设置当前登录用户
	 */
	public void setCurrentUser(UserInfo userInfo){
		this.currentUser = userInfo;
	}
	
	/***
	 * 设置当前登录用户的微博绑定状态
	 */
	public void setCurrentUserIsBindWeibo(boolean isBindWeibo){
		currentUser.setIsBindWeibo(isBindWeibo);
	}
	
	public int getAccountType(){
		return accountType;
	}
	
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	
	/**
	 * 获取当前登录用户的id
	 */
	public String getCurrentUserId(){
		// Reads only the in-memory field and does not load the stored user, unlike getCurrentUser.
		return currentUser != null ? currentUser.getId() : null;
	}
	
	/***
	 * 检查用户的登录状态，未登录时调到登录界面
	 * @return true, 已经登录，否则未登录
	 */
	public boolean checkUserLogin(Context context){
		// Also checks only the field, so a stored but not yet loaded user counts as logged out and
		// triggers the login screen.
		if (currentUser == null) {
			IntentManager.toLoginActivity(context);
			return false;
		} else {
			return true;
		}
	}
	
	public void saveUser(){
		Context context = RenlaVanApplication.getInstance();
		// Each value is written only when present, so a null user or cookie value leaves the
		// earlier stored entry in place.
		if (this.currentUser != null) {
			SharePerferenceHelper.saveObject(context, "USERINFO", this.currentUser);
		}
		if(CookieUtils.getSessionId() != null){
			SharePerferenceHelper.saveString(context, "LBSESSIONID", CookieUtils.getSessionId());
		}
		if(CookieUtils.getlbAuthToken() != null){
			SharePerferenceHelper.saveString(context, "lbAuthToken", CookieUtils.getlbAuthToken());
		}
	}
	
	public void saveUser(UserInfo userInfo){
		this.currentUser = userInfo;
		this.saveUser();
	}
	
	public void signCheckLocalUser(){
		UserInfo info = (UserInfo) SharePerferenceHelper.getObject(RenlaVanApplication.getInstance(), "USERINFO");
		if (info != null) {
			setCurrentUser(info);
		}
	}
	
	public void removeUserInfo() {
		// Clears memory, cookies and storage in turn, so a later getCurrentUser cannot reload the
		// old user.
		currentUser = null;
		CookieUtils.clear();
		SharePerferenceHelper.removeUserInfo(RenlaVanApplication.getInstance());
	}

    public void UpdateUserInfo(Map<String, Object> paramMap,int requestId){
        // The result is reported through the listener built from requestId, which lets callers
        // tell several updates apart.
        HttpUtils.post(URL_USERINFO_UPDATE,paramMap, new DefaultResponseListener(requestId));
    }

	/**
	 * 保存本地用户电话
	 * @param phone
	 */
	public void saveUserPhone(String phone){
		SharePerferenceHelper.saveString(RenlaVanApplication.getInstance(), "USER_PHONE", phone);
	}
	
	public void loadUserTokenAndSession(){
		String token = SharePerferenceHelper.getString("lbAuthToken");
		String session = SharePerferenceHelper.getString("LBSESSIONID");
		// Empty stored values are skipped, so existing cookie values are not overwritten with
		// blanks.
		if(!StringUtils.isEmpty(token)){
			CookieUtils.savelbAuthToken(token);
		}
		if(!StringUtils.isEmpty(session)){
			CookieUtils.saveSessionId(session);
		}
	}
	public static void saveUserTokenAndSession(){
		Context context = RenlaVanApplication.getInstance();
		// Unlike saveUser, this writes both values even when CookieUtils returns null.
		SharePerferenceHelper.saveString(context, "LBSESSIONID", CookieUtils.getSessionId());
		SharePerferenceHelper.saveString(context, "lbAuthToken", CookieUtils.getlbAuthToken());
	}
}
