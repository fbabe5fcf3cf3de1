/*
 * Gates screens on the current user from UserService. The login and phone-binding checks return
 * false and open the start or phone-binding screen when they fail. Logout clears local user state
 * and the RongIM session. The input validators show a toast for the first problem found.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.StringUtils;

import android.app.Activity;
import android.content.Context;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;
import com.renlavan.usermodule.activity.PhoneBindActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import io.rong.imkit.RongIM;

/**
 * 检查用户的各种状态
 *
 */
public class UserUtils {

	// 检查是不是登录
	public static boolean checkUserLogin(Context context) {
		UserService userService = ServiceLocator.GetInstance().getInstance(
				UserService.class);
		UserInfo userInfo = null;
		// A missing UserService is treated the same as having no logged-in user.
		if(userService!=null){
            userInfo = userService.getCurrentUser();
		}

		if (userInfo == null) {
			StartActivity.toThisActivity(context);
			return false;
		}
		return true;
	}

	
	
	public static boolean checkUserBinded(Context context) {
		return checkUserBinded(context, null);
	}

	// 检查用户是否已绑定手机号
	public static boolean checkUserBinded(Context context,String postId) {
		UserService userService = ServiceLocator.GetInstance().getInstance(
				UserService.class);
		// Requires a logged-in user, since the current user is used without a null check; postId
		// is passed on to the binding screen.
		if (!userService.getCurrentUser().getIsBindPhone()) {
			PhoneBindActivity.toThisActivity(context, PhoneBindActivity.AUCTION_BIND, postId, null);
			return false;
		} else {
			return true;
		}
	}

	// 用于检测是否是自己
	public static boolean checkIsYourSelf(Context context, String userId) {
		// When no one is logged in this returns false, and checkUserLogin has already opened the
		// start screen.
		if (checkUserLogin(context)) {
			String currId = ServiceLocator.GetInstance()
					.getInstance(UserService.class).getCurrentUserId();
			return StringUtils.equals(currId, userId);
		} else {
			return false;
		}
	}
	/**
	 * 退出登录
	 * @param context 跳转引起的类的上下文
	 */
	public static void logOut(Context context){
		// Local state is cleared before the start screen is opened.
		clearLogInStatus();
		StartActivity.toThisActivity(context);
	}
	/**
	 * 清除本地的用户信息及登录状态
	 */
	public static void clearLogInStatus(){
		UserService  userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		userService.removeUserInfo();
		FragmentUtils.removeFragment(3);
		FragmentUtils.removeFragment(4);
		RongCloudUtils.connetcFlag = false;
		RongIM.getInstance().logout();
	}



	/**
	 * 校验手机号码
	 * @param userName
	 * @return
     */
	public static boolean checkAlertPhone(String userName){
		// Returns false and shows a toast for an empty or non-mobile value; only a value that
		// passes both checks returns true.
		boolean result = false;
		if (StringUtils.isEmpty(userName)) {
			 ToastUtil.showToast("请先输入手机号码");
		} else if (!StringUtils.isMobileNO(userName)) {
			ToastUtil.showToast("请输入正确的手机号码");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 校验验证码
	 * @param code
	 * @return
     */
	public static boolean checkAlertCode(String code){
		// Follows the same pattern as the phone check, with StringUtils.isSmsCode deciding the
		// format.
		boolean result = false;
		if (StringUtils.isEmpty(code)) {
			ToastUtil.showToast("请输入验证码");
		} else if (!StringUtils.isSmsCode(code)) {
			 ToastUtil.showToast("请输入正确的验证码");
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * 校验密码
	 * @param password
	 * @return
     */
	public static boolean checkAlertPasswd(String password){
		boolean result = false;
		if (StringUtils.isEmpty(password)) {
			ToastUtil.showToast("密码不能为空");
		} else if (password.length() < 6) {
			ToastUtil.showToast("密码长度不能少于6位");
		} else {
			result = true;
		}
		return result;
	}
}
