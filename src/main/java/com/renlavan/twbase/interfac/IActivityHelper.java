/*
 * Contract for moving between activities and inspecting them. It pops to the main, native, detail
 * or a named activity, and tests whether a given Activity is the main, sale room, order detail,
 * cashier, custom web or post detail screen. It also looks up activities by view name and handles
 * related web-refresh and login steps.
 */
package com.renlavan.twbase.interfac;

import android.app.Activity;
import android.content.Context;

public interface IActivityHelper {
    void popToMainActivity();

    void popToNativeActivity();

    void backSearch();

    void afterToLogin();

    void showBindPhoneTip(Activity activity);

    boolean isMain(Activity activity);

    void destroyedMain();

    boolean isSaleRoom(Activity activity);

    boolean isOrderDetail(Activity activity);

    boolean isCheckOrderPay(Activity activity);

    boolean isCashier(Activity activity);

    boolean preIsPaySuccessActivity();

    boolean preIsCashierActivity();

    boolean isCustomWeb(Activity activity);

    String getWebViewName(Activity activity);

    boolean isPostDetail(Activity activity);

    Activity findViewName(String viewName);

    void setMainLocalPoint(Context context, boolean isShowPoint);

    void notifyWebRefresh(Activity activity);

    void popToDetailActivity();

    void popToViewName(String viewName);

    Activity getLastCustomWebActivity();
}
