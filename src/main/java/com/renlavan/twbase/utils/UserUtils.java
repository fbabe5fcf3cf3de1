/*
 * Checks login and phone-binding state through the UserService found with ServiceLocator, sending
 * the user to the start or phone-binding screen when a check fails. Also compares user ids, logs
 * out by clearing the stored user and the RongIM session, and checks phone, code and password
 * input, showing a toast for the first failed rule. Delete permission combines ownership, the
 * admin bit and verifiedType.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.AlertConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UserService;

import io.rong.imkit.RongIM;

/**
 * 用户信息工具类
 */
public class UserUtils {

	private static final String TAG = UserUtils.class.getSimpleName();

	/**
	 * check登录状态，如果未登录则自动跳转到登录页面
     */
	public static boolean checkUserLogin(Context context){
		// A missing service counts as logged out; a logged-out user is sent to the start activity
		// and false is returned.
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = null;
		if(null != service) {
			userInfo = service.getCurrentUser();
		}
		if (userInfo == null) {
			IntentManager.toStartActivity(context);
			return false;
		}
		return true;
	}


	/**
	 * 判断用户的登录状态
	 * */
	public static boolean isUserLogin(){
		// Same test as checkUserLogin, without navigation.
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = null;
		if(null != service) {
			userInfo = service.getCurrentUser();
		}
		return userInfo != null;
	}

	public static boolean checkUserLoginStatus(Context context){
		// Same result as isUserLogin; no navigation happens here.
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = null;
		if(null != service) {
			userInfo = service.getCurrentUser();
		}
		if (userInfo == null) {
			return false;
		}
		return true;
	}

	/**
	 * check用户手机绑定状态，如果未绑定则跳转至手机绑定页面
	 */
	public static boolean checkUserBinded(Context context,String postId,String statisticsType){
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		// Unlike the login checks there is no null test here, so a logged-in user with a
		// UserService is a precondition.
		UserInfo userInfo = service.getCurrentUser();
		if(!userInfo.getIsBindPhone()){
			//没绑定手机号，转绑定手机页面
			if(null != context) {
				// With a null context false is still returned, but nothing is opened.
				IntentManager.toPhoneBindActivity(context,14,postId,statisticsType);
			}
			return false;
		}
		return true;
	}

	/**
	 * 检测用户是否是自己
	 */
	public static boolean checkIsYourSelf(Context context,String userId){
		boolean result = false;
		// Goes through checkUserLogin, so a logged-out caller is sent to the start activity and
		// gets false.
		if(checkUserLogin(context)){
			UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
			String currId = service.getCurrentUserId();
			result = StringUtils.equals(currId,userId);
		}
		return result;
	}

	public static boolean isUserSelf(String userId){
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		String currId = service.getCurrentUserId();
		LogUtils.i(TAG,"currId:"+currId+",userId:"+userId);
		// An empty current id gives false, even if userId is empty as well.
		if(StringUtils.isEmpty(currId)){
			return false;
		}
		return StringUtils.equals(userId,currId);
	}

	public static void logOut(Context context){
		// Clears the stored state before navigating to the start activity.
		clearLogInStatus();
		IntentManager.toStartActivity(context);
	}

	/**
	 * 清除登陆状态
	 * */
	public static void clearLogInStatus(){
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		service.removeUserInfo();
		// Resets the RongCloudUtils connection flag, then ends the RongIM session.
		RongCloudUtils.connetcFlag = false;
		//融云退出登录
		RongIM.getInstance().logout();
	}

	public static boolean checkAlertPhone(String mPhone) {
		// Emptiness is checked before format, so only one toast appears per call.
		if(StringUtils.isEmpty(mPhone)){
			ToastUtil.showToast("请先输入手机号码");
			return false;
		}
		if(!StringUtils.isMobileNO(mPhone)){
			ToastUtil.showToast("请输入正确的手机号码");
			return false;
		}
		return true;
	}

	public static boolean checkAlertPhone(Context context,String mPhone) {
		if(StringUtils.isEmpty(mPhone)){
			// Same rules as the overload above, but shown with Toast on the given context and
			// AlertConstant.TELERROR for a bad format.
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(!StringUtils.isMobileNO(mPhone)){
			Toast.makeText(context, AlertConstant.TELERROR, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	public static boolean checkAlertCode(String mCode) {
		if(StringUtils.isEmpty(mCode)){
			ToastUtil.showToast("请输入验证码");
			return false;
		}
		// Format is judged by StringUtils.isSmsCode.
		if(!StringUtils.isSmsCode(mCode)){
			ToastUtil.showToast("请输入正确的验证码");
			return false;
		}
		return true;
	}

	public static boolean checkAlertPasswd(String passwd) {
		if(StringUtils.isEmpty(passwd)){
			ToastUtil.showToast("密码不能为空");
			return false;
		}
		// At least 6 characters: "abcde" is rejected, "abcdef" passes.
		if(passwd.length()<6){
			ToastUtil.showToast("密码长度不能少于6位");
			return false;
		}
		return true;
	}

	/**
	 * 判断用户删除权限
	 * 1.自己的拍品可以删除
	 * 2.管理员可以删除所有拍品
	 * 3.达人只能删除自己的和非精品的拍品
	 * 4.其他用户都不可以删除拍品
     */
	public static boolean hasDeleteAuth(PostVO postVO){
		// Owners and admins may always delete.
		if(isUserSelf(postVO.getUserId()) || UserAuthUtil.isAdmin()){
			return true;
		}else if(Integer.valueOf(5).equals(UserApi.getCurrentUserInfo().getVerifiedType())){
			// A verifiedType 5 user may delete only type 0 posts that are not elite; type 0 with
			// elite 1 returns false.
			if(postVO.getType() != 0){
				return false;
			}else if (postVO.getElite() == 1){
				return false;
			}
		}else{
			return false;
		}
		return true;
	}
	public static boolean checkUserPhoneBinded(@Nullable Context context) {
		// As in checkUserBinded, a logged-in user is required because the user is not
		// null-checked.
		UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = service.getCurrentUser();
		if(!userInfo.getIsBindPhone()){
			//没绑定手机号，转绑定手机页面
			if(null != context) {
				Intent intent=new Intent();
				// The activity is named by a class-name string and resolved only when
				// startActivity runs.
				intent.setClassName(context, "com.renlavan.xunbaozl.module.walletModule.activity.BindPhoneActivity");
				context.startActivity(intent);
			}
			return false;
		}
		return true;
	}

	public static boolean checkPhoneAndPassword(Context context, String phone, String inputPassword) {
		// Checks run in order (phone empty, phone format, password empty, password under 6
		// characters), and the first failure shows its toast.
		if(StringUtils.isEmpty(phone)){
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(!StringUtils.isMobileNO(phone)){
			Toast.makeText(context, AlertConstant.TELERROR, Toast.LENGTH_LONG).show();
			return false;
		}
		if(StringUtils.isEmpty(inputPassword)){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(inputPassword.length()<6){
			Toast.makeText(context, "密码长度不能少于6位", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
