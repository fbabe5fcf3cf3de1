/*
 * Moves back through the AppManager activity stack by kind of screen: it searches the stack from
 * top to bottom and pops to a target, or finishes runs of matching screens at the top. Web, post
 * detail and cashier screens are recognised through ActivityUtils, the others by exact class name
 * through isView. The main screen is a static reference that callers set with setMainActivity;
 * popToMainActivity and afterToLogin use it to decide whether to open a new main screen through
 * IntentManager.
 */
package com.renlavan.xunbaozl.base.utils;

import android.app.Activity;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.ActivityUtils;

import java.util.Stack;

/**
 * 应用的界面栈操作：在 AppManager 的界面栈上按界面类型回退。
 * 主界面、网页、详情、收银台由 ActivityUtils 判断；其余界面按类名判断。
 */
public class AppManagerUtils {

	/** 登录流程的界面：登录成功后一并关闭 */
	private static final String[] LOGIN_VIEWS = {
			"com.renlavan.xunbaozl.module.startModule.activity.StartActivity",
			"com.renlavan.usermodule.activity.LoginActivity",
			"com.renlavan.usermodule.activity.CodeLoginActivity",
			"com.renlavan.usermodule.activity.RegisterActivity",
			"com.renlavan.usermodule.activity.ForgetPasswordActivity",
			"com.renlavan.usermodule.activity.PhoneBindActivity"};

	/** 搜索的界面：取消搜索时一并关闭 */
	private static final String[] SEARCH_VIEWS = {
			"com.renlavan.searchmodule.activity.SearchActivity",
			"com.renlavan.searchmodule.activity.SearchResultActivity"};

	private static final String TAG_DETAIL_VIEW = "com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity";

	private static final String PAY_SUCCESS_VIEW = "com.renlavan.walletmodule.activity.PaySuccessActivity";

	/**
	 * Only setMainActivity changes it; destroyedMain finishes the activity but leaves the
	 * reference set.
	 */
	private static Activity mainActivity;

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	/**
	 * 关闭主界面
	 */
	public static void destroyedMain() {
		if (mainActivity != null) {
			mainActivity.finish();
		}
	}

	/**
	 * 栈中最上面的、viewName相同的网页界面，没有时为null
	 */
	public static Activity findViewName(String viewName) {
		Stack<Activity> stack = AppManager.getInstance().getActivities();
		// Counts down from the top so the topmost match wins; a null viewName never matches.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i);
			if (ActivityUtils.isCustomWeb(activity) && viewName != null
					&& viewName.equals(ActivityUtils.getWebViewName(activity))) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 栈中最上面的网页界面，没有时为null
	 */
	public static Activity getLastCustomWebActivity() {
		Stack<Activity> stack = AppManager.getInstance().getActivities();
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (ActivityUtils.isCustomWeb(stack.get(i))) {
				return stack.get(i);
			}
		}
		return null;
	}

	/**
	 * 回到viewName的网页界面，找不到时不动
	 */
	public static void popToViewName(String viewName) {
		Activity activity = findViewName(viewName);
		if (activity != null) {
			AppManager.getInstance().popToActivity(activity);
		}
	}

	/**
	 * 关闭栈顶连续的网页界面，回到原生界面
	 */
	public static void popToNativeActivity() {
		Activity top = AppManager.getInstance().getCurrentActivity();
		// Each pass removes the top from AppManager before finishing it, so getCurrentActivity
		// then yields the next one down; the loop stops at the first non-web screen or a null top.
		while (top != null && ActivityUtils.isCustomWeb(top)) {
			AppManager.getInstance().remove(top);
			top.finish();
			top = AppManager.getInstance().getCurrentActivity();
		}
	}

	/**
	 * 回到最近的帖子详情界面，找不到时不动
	 */
	public static void popToDetailActivity() {
		Stack<Activity> stack = AppManager.getInstance().getActivities();
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (ActivityUtils.isPostDetail(stack.get(i))) {
				AppManager.getInstance().popToActivity(stack.get(i));
				return;
			}
		}
	}

	/**
	 * 回到最近的标签详情界面，找不到时不动
	 */
	public static void popToTagDetailActivity() {
		Stack<Activity> stack = AppManager.getInstance().getActivities();
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (isView(stack.get(i), TAG_DETAIL_VIEW)) {
				AppManager.getInstance().popToActivity(stack.get(i));
				return;
			}
		}
	}

	/**
	 * 回到主界面，主界面不在栈中时打开它
	 */
	public static void popToMainActivity() {
		AppManager appManager = AppManager.getInstance();
		// The contains check guards against a reference to a screen no longer on the stack;
		// otherwise the main screen is started from the current top, and nothing happens when
		// there is no top.
		if (mainActivity != null && appManager.getActivities().contains(mainActivity)) {
			appManager.popToActivity(mainActivity);
		} else if (appManager.getCurrentActivity() != null) {
			IntentManager.toMainActivity(appManager.getCurrentActivity());
		}
	}

	/**
	 * 登录成功后：只关闭栈中登录流程的界面(其间的主界面等留下)，回到登录前的界面；
	 * 主界面不在时打开主界面
	 */
	public static void afterToLogin() {
		AppManager appManager = AppManager.getInstance();
		Stack<Activity> stack = appManager.getActivities();
		Activity from = appManager.getCurrentActivity();
		// Walking from the top down keeps the unvisited indexes valid after stack.remove(i); with
		// [Main, Detail, Login, CodeLogin], both login screens are removed and finished and Detail
		// is left on top.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (isView(stack.get(i), LOGIN_VIEWS)) {
				stack.remove(i).finish();
			}
		}
		// from was read before the loop, so it may be a login screen just finished; it still
		// serves as the Context to start the main screen.
		if (mainActivity == null && from != null) {
			IntentManager.toMainActivity(from);
		}
	}

	/**
	 * 取消搜索：关闭栈顶连续的搜索界面
	 */
	public static void backSearch() {
		Activity top = AppManager.getInstance().getCurrentActivity();
		while (top != null && isView(top, SEARCH_VIEWS)) {
			AppManager.getInstance().remove(top);
			top.finish();
			top = AppManager.getInstance().getCurrentActivity();
		}
	}

	public static boolean preIsCashierActivity() {
		return ActivityUtils.isCashier(AppManager.getInstance().getPreActivity());
	}

	/**
	 * isView returns false for null, so this is false when there is no previous screen.
	 */
	public static boolean preIsPaySuccessActivity() {
		return isView(AppManager.getInstance().getPreActivity(), PAY_SUCCESS_VIEW);
	}

	/**
	 * Matches the exact runtime class name, so a subclass of a listed screen does not count.
	 */
	private static boolean isView(Activity activity, String... classNames) {
		if (activity == null) {
			return false;
		}
		for (String name : classNames) {
			if (name.equals(activity.getClass().getName())) {
				return true;
			}
		}
		return false;
	}
}
