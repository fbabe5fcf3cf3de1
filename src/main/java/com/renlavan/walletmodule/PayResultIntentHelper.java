/*
 * Chooses where to navigate after a payment-result screen, based on the result type, the button
 * pressed and, for type 5 only, the success flag. It takes the app's activity stack from
 * AppManager at construction. Several branches walk that stack from the top down, finishing
 * activities until they reach a stop condition. Other branches jump back to a web page found by
 * its view name, or open the wallet, order, main or shop screens through IntentManager. A type
 * outside 1 to 11 does nothing, and orderNum is not used.
 */
package com.renlavan.walletmodule;

import android.app.Activity;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.walletmodule.activity.WalletActivity;

import java.util.Stack;

/**
 * 支付相关页面跳转管理帮助类
 */
public class PayResultIntentHelper {
    private static final String TAG = PayResultIntentHelper.class.getSimpleName();
    private Activity mActivity;
    private Stack<Activity> mActivityStack;

    public PayResultIntentHelper(Activity mActivity) {
        this.mActivity = mActivity;
        mActivityStack = AppManager.getInstance().getActivities();
    }

    /**
     * 跳转逻辑处理
     * @param success 是否支付成功
     * @param type 跳转类型
     * @param btnType 点击的按钮
     * @param orderNum 订单号
     */
    public void onClick(boolean success, int type, BtnType btnType, String orderNum) {
        LogUtils.d(TAG, "onClick().success:" + success + ",type:" + type + "BtnType:" + btnType);
        // Only types 1 to 11 are handled; any other value matches no case and the method returns
        // without navigating.
        switch (type) {
            case 1:
                // Type 1 returns to the crowdFunding page and refreshes it, or opens the wallet
                // when no such page is open; type 4 does the same for artCertification.
                toFirstIntoActivity("crowdFunding");
                break;
            case 2:
                mActivity.finish();
                break;
            case 3:
                WalletActivity.toThisActivity(mActivity);
                break;
            case 4:
                toFirstIntoActivity("artCertification");
                break;
            case 5:
                // This walk starts at the top of the stack and finishes each activity until it
                // reaches main, post detail, sale room or an elaborationAuction web page, and that
                // activity stays open. Example: with the stack [Main, SaleRoom, Pay, Result],
                // Result and Pay are finished and the walk stops at SaleRoom. There, if success is
                // true and the phone is not bound, the bind-phone tip is shown.
                for (int i = mActivityStack.size() - 1; i >= 0; i--) {
                    Activity activity = mActivityStack.get(i);
                    if (ActivityUtils.isMain(activity)) {
                        break;
                    } else if (ActivityUtils.isPostDetail(activity)) {//头部发单界面，不finish
                        break;
                    } else if (ActivityUtils.isSaleRoom(activity)) {
                        if (success) {
                            boolean isPhoneBinded = UserUtils.checkUserPhoneBinded(null);
                            if (!isPhoneBinded) {
                                ActivityUtils.showBindPhoneTip(activity);
                            }
                        }
                        break;
                    } else if (ActivityUtils.isCustomWeb(activity)) {
                        String viewName = ActivityUtils.getWebViewName(activity);
                        if (StringUtils.equals("elaborationAuction", viewName)) {
                            ActivityUtils.notifyWebRefresh(activity);
                            break;
                        }

                    }
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            case 6:
                // For types 6 and 7, RIGHT does nothing and every other button opens the wallet.
                switch (btnType) {
                    case RIGHT:
                        break;
                    default:
                        WalletActivity.toThisActivity(mActivity);
                        break;
                }
                break;
            case 7:
                switch (btnType) {
                    case RIGHT:
                        break;
                    default:
                        WalletActivity.toThisActivity(mActivity);
                        break;
                }
                break;
            case 8:
                // For type 8, LEFT, BACK and OK all unwind through toCheckOrderBefore; RIGHT first
                // pops to the main activity, then opens the order screen.
                switch (btnType) {
                    case LEFT:
                        toCheckOrderBefore();
                        break;
                    case RIGHT:
                        ActivityUtils.popToMainActivity();
                        IntentManager.toOrderActivity(mActivity, 0, 2);
                        break;
                    case BACK:
                    default:
                        toCheckOrderBefore();
                        break;
                }
                break;
            //玉界乡缘才有的跳转
            case 9:
                // For type 9, both branches pop back to findJadeMeet and refresh it; RIGHT also
                // opens the shop screen with "mhci".
                switch (btnType) {
                    case RIGHT:
                        toViewNameActivity("findJadeMeet", true);
                        IntentManager.toShopActivity(mActivity, "mhci");
                        break;
                    case OK:
                    default:
                        toViewNameActivity("findJadeMeet", true);
                        break;
                }
                break;
            case 10:
                switch (btnType) {
                    case RIGHT:
                        IntentManager.toOrderActivity(mActivity, 0, 2);
                        break;
                    case BACK:
                    case OK:
                    default:
                        IntentManager.toMainActivity(mActivity,0, true);
                        break;
                }
                break;
            // Type 11 differs from type 10 only in that RIGHT pops to the main activity before
            // opening the order screen.
            case 11:
                switch (btnType) {
                    case RIGHT:
                        ActivityUtils.popToMainActivity();
                        IntentManager.toOrderActivity(mActivity, 0, 2);
                        break;
                    case BACK:
                    case OK:
                    default:
                        IntentManager.toMainActivity(mActivity,0, true);
                        break;
                }
                break;
        }
    }

    /**
     * Walks down from the top of the stack and finishes every activity up to and including the
     * check-order-pay page. After that it also finishes the order-detail pages just below it, and
     * stops at the first other page or at main. Example: with [Main, OrderList, OrderDetail,
     * CheckOrderPay, Result], Result, CheckOrderPay and OrderDetail are finished, and the walk
     * returns at OrderList. If no check-order-pay page is found, every activity above Main is
     * finished.
     */
    private void toCheckOrderBefore() {
        boolean end = false;
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (ActivityUtils.isMain(activity)) {
                break;
            }
            if (end) {
                if (ActivityUtils.isOrderDetail(activity)) {
                    activity.finish();
                } else {//证明不是从订单列表进入的，不执行finish，直接return
                    return;
                }
            } else if (ActivityUtils.isCheckOrderPay(activity)) {
                end = true;
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 回到第一次进入的界面并刷新，找不到时进入钱包
     *
     * @param viewName 界面viewName
     */
    private void toFirstIntoActivity(String viewName) {
        // The page is looked up by its web view name; popToActivity unwinds to it, and the page is
        // then told to refresh.
        Activity activity = ActivityUtils.findViewName(viewName);
        if (activity != null) {
            AppManager.getInstance().popToActivity(activity);
            ActivityUtils.notifyWebRefresh(activity);
        } else {
            WalletActivity.toThisActivity(mActivity);
        }
    }

    /**
     * Like toFirstIntoActivity, but the refresh is optional and there is no wallet fallback: when
     * no page has this view name, nothing happens.
     */
    private void toViewNameActivity(String viewName, boolean refresh) {
        Activity activity = ActivityUtils.findViewName(viewName);
        if (activity != null) {
            AppManager.getInstance().popToActivity(activity);
            if (refresh) {
                ActivityUtils.notifyWebRefresh(activity);
            }
        }
    }

    /**
     * Identifies the button the user pressed on the result screen; the cases above switch on it.
     */
    public enum BtnType {
        OK, LEFT, RIGHT, BACK
    }
}
