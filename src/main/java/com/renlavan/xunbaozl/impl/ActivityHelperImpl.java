/*
 * Lets code that holds only a plain Activity or Context find out which concrete screen it is and
 * reach screen-specific behaviour through the IActivityHelper interface. The is* methods are bare
 * instanceof tests. The action methods repeat such a test and cast only on a match, so a
 * non-matching activity is ignored. The back-stack and lookup methods forward straight to static
 * AppManagerUtils methods.
 */
package com.renlavan.xunbaozl.impl;

import android.app.Activity;
import android.content.Context;

import com.renlavan.ordermodule.activity.OrderDetailActivity;
import com.renlavan.twbase.interfac.IActivityHelper;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

public class ActivityHelperImpl implements IActivityHelper {

	@Override
	public boolean isMain(Activity activity) {
		// instanceof is false for null, so every is* check here returns false instead of throwing
		// when given a null activity.
		return activity instanceof MainActivity;
	}

	@Override
	public boolean isSaleRoom(Activity activity) {
		return activity instanceof SaleRoomActivity;
	}

	@Override
	public boolean isPostDetail(Activity activity) {
		return activity instanceof PostDetailActivity;
	}

	@Override
	public boolean isCustomWeb(Activity activity) {
		return activity instanceof CustomWebActivity;
	}

	@Override
	public boolean isCheckOrderPay(Activity activity) {
		return activity instanceof MultiCheckOrderPayActivity;
	}

	@Override
	public boolean isOrderDetail(Activity activity) {
		return activity instanceof OrderDetailActivity;
	}

	@Override
	public void notifyWebRefresh(Activity activity) {
		// The type check guards the cast: for any other activity, or null, the refresh request is
		// dropped instead of raising ClassCastException.
		if (isCustomWeb(activity)) {
			((CustomWebActivity) activity).notifyWebRefresh();
		}
	}

	@Override
	public Activity findViewName(String viewName) {
		return AppManagerUtils.findViewName(viewName);
	}

	@Override
	public void showBindPhoneTip(Activity activity) {
		if (isSaleRoom(activity)) {
			((SaleRoomActivity) activity).showBindPhoneTip();
		}
	}

	@Override
	public String getWebViewName(Activity activity) {
		if (isCustomWeb(activity)) {
			return ((CustomWebActivity) activity).getWebViewName();
		}
		// Callers get null both for a non-web activity and for a null argument, so the return
		// value cannot tell those two cases apart.
		return null;
	}

	@Override
	public Activity getLastCustomWebActivity() {
		return AppManagerUtils.getLastCustomWebActivity();
	}

	@Override
	public boolean isCashier(Activity activity) {
		return activity instanceof CashierActivity;
	}

	@Override
	public void popToViewName(String viewName) {
		AppManagerUtils.popToViewName(viewName);
	}

	@Override
	public void popToNativeActivity() {
		AppManagerUtils.popToNativeActivity();
	}

	@Override
	public void popToDetailActivity() {
		AppManagerUtils.popToDetailActivity();
	}

	@Override
	public void afterToLogin() {
		AppManagerUtils.afterToLogin();
	}

	@Override
	public void destroyedMain() {
		AppManagerUtils.destroyedMain();
	}

	@Override
	public void setMainLocalPoint(Context context, boolean flag) {
		// Unlike the other action methods, this one takes a Context, so an application or service
		// context has no effect; only a MainActivity instance receives the flag.
		if (context instanceof MainActivity) {
			((MainActivity) context).setLocalPoint(flag);
		}
	}

	@Override
	public void backSearch() {
		AppManagerUtils.backSearch();
	}

	@Override
	public void popToMainActivity() {
		AppManagerUtils.popToMainActivity();
	}

	@Override
	public boolean preIsCashierActivity() {
		return AppManagerUtils.preIsCashierActivity();
	}

	@Override
	public boolean preIsPaySuccessActivity() {
		return AppManagerUtils.preIsPaySuccessActivity();
	}

}
