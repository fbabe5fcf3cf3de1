/*
 * Static facade that forwards every call to a single IActivityHelper and returns whatever that
 * helper returns. The helper is static state shared by all methods and set only through init. init
 * must run before any other method; otherwise mHelper is null and every call throws
 * NullPointerException.
 */
package com.renlavan.twbase.utils;

import android.app.Activity;
import android.content.Context;

import com.renlavan.twbase.interfac.IActivityHelper;

public class ActivityUtils {
	
	/**
	 * Shared by every method below; each later call to init replaces it.
	 */
	private static IActivityHelper mHelper;

	/**
	 * Can be called again to swap the helper; passing null makes every later call throw.
	 */
	public static void init(IActivityHelper activityHelper) {
		mHelper = activityHelper;
	}

	public static boolean isMain(Activity activity) {
		return mHelper.isMain(activity);
	}
	public static boolean isSaleRoom(Activity activity) {
		return mHelper.isSaleRoom(activity);
	}
	public static boolean isPostDetail(Activity activity) {
		return mHelper.isPostDetail(activity);
	}
	public static boolean isCustomWeb(Activity activity) {
		return mHelper.isCustomWeb(activity);
	}
	public static boolean isCheckOrderPay(Activity activity) {
		return mHelper.isCheckOrderPay(activity);
	}
	public static boolean isOrderDetail(Activity activity) {
		return mHelper.isOrderDetail(activity);
	}
	public static boolean isCashier(Activity activity) {
		return mHelper.isCashier(activity);
	}
	public static void notifyWebRefresh(Activity activity){
		mHelper.notifyWebRefresh(activity);
	}
	
	public static  Activity findViewName(String activityName) {
		return mHelper.findViewName(activityName);
	}
	public static  void showBindPhoneTip(Activity activity) {
		mHelper.showBindPhoneTip(activity);
	}
	public static  String getWebViewName(Activity activity) {
		return mHelper.getWebViewName(activity);
	}
	public static  Activity getLastCustomWebActivity() {
		return mHelper.getLastCustomWebActivity();
	}
	public static void popToViewName(String activityName) {
		mHelper.popToViewName(activityName);
	}
	public static void popToNativeActivity(){
		mHelper.popToNativeActivity();
	}
	public static void popToDetailActivity(){
		mHelper.popToDetailActivity();
	}
	public static void popToMainActivity(){
		mHelper.popToMainActivity();
	}
	public static void afterToLogin(){
		mHelper.afterToLogin();
	}
	public static void destroyedMain(){
		mHelper.destroyedMain();
	}
	public static void setMainLocalPoint(Context context,boolean isShow){
		mHelper.setMainLocalPoint(context, isShow);
	}
	public static void backSearch(){
		mHelper.backSearch();
	}
	public static boolean preIsCashierActivity(){
	    return mHelper.preIsCashierActivity();
	}
	public static boolean preIsPaySuccessActivity(){
        return mHelper.preIsPaySuccessActivity();
    }
}
