/*
 * Declares the calls a cashier screen takes as an MVP view: showing a success or failure tip,
 * toggling the balance and batch panels, refilling order and wallet info, setting the confirm
 * button's state, updating the tip and balance text, showing or dismissing the password dialog,
 * closing the screen, and reporting the chosen pay type.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.support.annotation.IntDef;

import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.interfac.MvpView;
import com.renlavan.xunbaozl.module.payModule.FundType;
import com.renlavan.xunbaozl.module.payModule.ui.PaySelectorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICashierView extends MvpView {

    /**
     * TipStatus allows only these three values, but with source retention the check is made by
     * tooling at build time and nothing is checked at run time.
     */
    int TIP_HIDE = 0;
    int TIP_SUCCESS = 1;
    int TIP_FAILED = 2;
    @IntDef({TIP_HIDE,TIP_SUCCESS,TIP_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    @interface TipStatus{}
    void setPaySuccessVisiable(@TipStatus int type);

    void setBalanceVisiable(boolean isShow);

    void setBatchViewVisiable( boolean show);

    void resetCashierInfo(FundType fundType, String orderId, String orderTitle);

    void resetCashierPay(PaySelectorView.WalletStatus status, String phoneBundlePay);

    void resetCashierSubOk(boolean enable);

    /**
     * OkStatus puts the enabled state at 0 and the disabled and selected states at 1 and 2, so an
     * unset int reads as enabled.
     */
    int OK_DISABLED = 1;
    int OK_SELECTED = 2;
    int OK_ENABLED = 0;
    @IntDef({OK_DISABLED,OK_SELECTED,OK_ENABLED})
    @Retention(RetentionPolicy.SOURCE)
    @interface OkStatus{}
    void resetCashierOk(@OkStatus int type);

    void resetTvTips(String text);

    void resetBalance(String text);

    void finishActivity();

    void passWordDialogDismiss();

    void passWordDialogShow();

    PayType getPayType();
}
