/*
 * Static helpers that validate phone, password and SMS code input. Each returns false after a
 * toast about the first check that failed. The class also looks up the app's version name, version
 * code and app name, and makes a random number.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.constant.AlertConstant;

import java.util.Random;

public class CommonUtils {

	/**
	 * 验证手机和密码信息
	 * @param phone
	 * @param password
	 * @return
	 */
	public static boolean checkPhoneAndPassword(Context context, String phone,String password){
		// Checks run in order, so an empty phone is reported before a bad format, and the password
		// is checked only once the phone passes.
		if(StringUtils.isEmpty(phone)){
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(!StringUtils.isMobileNO(phone)){
			Toast.makeText(context, AlertConstant.TELERROR, Toast.LENGTH_LONG).show();
			return false;
		}
		if(StringUtils.isEmpty(password)){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
			return false;
		}
		// Lengths below 6 fail, so "12345" is rejected and "123456" accepted. No upper bound or
		// character rule is applied.
		if(password.length() < 6){
			Toast.makeText(context, "密码长度不能少于6位", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * 验证手机
	 * @param phone
	 * @return
	 */
	public static boolean checkPhone(Context context,String phone){
		if(StringUtils.isEmpty(phone)){
			Toast.makeText(context, "请输入手机号码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(!StringUtils.isMobileNO(phone)){
			Toast.makeText(context, AlertConstant.TELERROR, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 验证验证码
	 * @param code
	 * @return
	 */
	public static boolean checkCode(Context context,String code){
		// The empty-code message goes through ToastUtil, while a malformed code gets a short Toast
		// shown with the passed context.
		if(StringUtils.isEmpty(code)){
			ToastUtil.showToast("请输入验证码");
			return false;
		}
		if(!StringUtils.isSmsCode(code)){
			Toast.makeText(context, AlertConstant.CODEERROR, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 验证密码
	 * @param password
	 * @return
	 */
	public static boolean checkPassword(Context context,String password){
		if(StringUtils.isEmpty(password)){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
			return false;
		}
		if(password.length() < 6){
			Toast.makeText(context, "密码长度不能少于6位", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersion() {
		// Any failure returns an empty string rather than null.
		try {
			PackageManager manager = RenlaVanApplication.getInstance().getPackageManager();
			PackageInfo info = manager.getPackageInfo(RenlaVanApplication.getInstance().getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode() {
		// -1 is returned only when the package lookup throws NameNotFoundException.
		int code = -1;
		try {
			PackageInfo pi = RenlaVanApplication.getInstance().getPackageManager().getPackageInfo(RenlaVanApplication.getInstance().getPackageName(), 0);
			code = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 获取应用名称
	 * @return
	 */
	public static String getAppName() {
		return RenlaVanApplication.getInstance().getString(R.string.app_name);
	}

	/**
	 * 创建一个0-100的浮点随机数
	 * @return
	 */
	public static float randomNum() {
		// nextFloat() is in [0, 1), so the result is in [0, 100); for example, 0.25 gives 25.0. A
		// new Random is created on each call.
		Random random = new Random();
		return random.nextFloat() * 100;
	}
	
	
}
