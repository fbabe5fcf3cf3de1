/*
 * Runs the presenter for a checkout screen. initData reads the fund type, amount and order details
 * from the launching Intent, loads the user's account and sets up the attached ICashierView; the
 * user then pays the whole amount through onPayClick or a part of it through onSubPayClick. Each
 * payment gets an order number from PayApi when one is needed, then pay sends it to Alipay or
 * WeChat through BCPay, or to the wallet, which asks for a password and calls payGoodsMoney. Every
 * result ends in toResultActivity, which in batch mode (FUNDTYPE_13) lowers a running balance and
 * keeps the screen open until the balance reaches zero, and otherwise opens a success or failure
 * screen and finishes. attchView must run before any payment, because the payment callbacks post
 * to the Handler it creates.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.bean.payModule.BatchOrder;
import com.renlavan.twbase.bean.payModule.BatchPayRecord;
import com.renlavan.twbase.callback.callback.BCPayCallBack;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.dialog.TWAlertDialog;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.task.TaskManager;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.walletmodule.activity.PayFailedActivity;
import com.renlavan.walletmodule.activity.PayPwdActivity;
import com.renlavan.walletmodule.activity.PaySuccessActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.FundType;
import com.renlavan.xunbaozl.module.payModule.api.PayApi;
import com.renlavan.xunbaozl.module.payModule.ui.PaySelectorView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps all checkout state in mutable fields that both the view's calls and the asynchronous
 * callbacks read and write. The Rx subscriptions observe on the main thread and the BCPay results
 * are posted through mHandler, so the view calls inside those callbacks run on the main looper.
 */
public class CashierPresenter extends BasePresenter<ICashierView> {
    /**
     * Default amount for FUNDTYPE_2 when the Intent carries no money, and the base for
     * MIN_SUB_ORDER.
     */
    private static final int SECURITY_DEPOSIT = 100000;

    /**
     * Equals 5 × 100000 = 500000. initData leaves the method unselected only when mMoney is
     * strictly above this, so an amount of exactly 500000 still starts in whole-payment mode.
     */
    private static final int MIN_SUB_ORDER = SECURITY_DEPOSIT * 5;
    private static final String TAG = CashierPresenter.class.getSimpleName();
    /**
     * These three values are the PayMethod states held in mPaymethod, and they are also passed to
     * the view's resetCashierOk as a button state.
     */
    public static final int SELECT_TOTAL_METHOD = 0;
    public static final int UN_SELECT_METHOD = 1;
    public static final int SELECT_SUB_METHOD = 2;
    /**
     * Fund type of the current payment. batchPay and the fromTask path replace it with
     * FUNDTYPE_13, which switches toResultActivity, getOrderNumParams and the UI helpers into
     * batch mode.
     */
    private FundType mFundType;

    private String mOrderNum;
    private UserAccountVO mUserAccountVO;
    private String mBizId;
    private String mBuyOrderName;
    /**
     * Amount of the current payment, in hundredths of the value sent to the server, since
     * getOrderNumParams sends mMoney / 100.0. In batch mode it holds the current part, and
     * toResultActivity sets it back to mTotalMoney before the final screen.
     */
    private int mMoney;
    private int mDepositType;
    private String mRefundOrderNum;
    private String mStatisticsType;
    /**
     * Main-looper Handler created in attchView; the BCPay callbacks post through it, so it stays
     * null until a view is attached.
     */
    private Handler mHandler;

    /**
     * The batch fields are filled when batch mode starts: the parent fund type, order number and
     * full amount, plus mBalanceMoney, the unpaid rest, which toResultActivity lowers after each
     * successful part.
     */
    private FundType mTotalFundType;
    private String mTotalOrderNum;
    private int mTotalMoney;
    private int mBalanceMoney;
    /**
     * List of formatted BatchPayRecord strings, created on the first record and appended in
     * payment order; getStringRecords shows them newest first.
     */
    private List<String> mPayRecords;
    /**
     * Starts in whole-payment mode. initData may move it to UN_SELECT_METHOD, and batchPay or the
     * fromTask load move it to SELECT_SUB_METHOD, which nothing in this class changes afterwards.
     */
    @CashierPresenter.PayMethod
    private int mPaymethod = SELECT_TOTAL_METHOD;


    @Override
    public void attchView(ICashierView view) {
        super.attchView(view);
        // Bound to the main looper so that runnables posted from the BCPay callbacks run on the
        // main thread, where the view is updated.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void initData(Intent intent) {
        // Marks a payment as in progress; only toResultActivity clears it, when it opens a result
        // screen.
        TaskManager.setPaying(true);
        int fundtype = intent.getIntExtra("fundType", -1);
        mFundType = FundType.valueOf(fundtype);
        // When valueOf gives null for the Intent value (default -1), initData stops here, before
        // the view is configured or any account is loaded.
        if (mFundType == null) {
            LogUtils.e(TAG, "fundtype is Invalid.");
            return;
        }
        mMoney = intent.getIntExtra("money", 0);
        // For FUNDTYPE_2 a missing or zero amount falls back to SECURITY_DEPOSIT, 100000.
        if (mFundType == FundType.FUNDTYPE_2 && mMoney == 0) {
            mMoney = SECURITY_DEPOSIT;
        }
        mOrderNum = intent.getStringExtra("buyOrderNum");
        mBizId = intent.getStringExtra("bizId");
        mDepositType = intent.getIntExtra("depositType", 0);
        mBuyOrderName = intent.getStringExtra("buyOrderName");

        mRefundOrderNum = intent.getStringExtra("refundOrderNum");
        mStatisticsType = intent.getStringExtra("statisticsType");

        // Large non-recharge payments leave the payment method unselected
        if (mMoney > MIN_SUB_ORDER && mFundType != FundType.FUNDTYPE_1) {
            mPaymethod = UN_SELECT_METHOD;
        }

        // The batch view is shown for an unselected method or when resuming from a task
        boolean fromTask = intent.getBooleanExtra("fromTask", false);
        if (mPaymethod == UN_SELECT_METHOD || fromTask) {
            mvpView.setBatchViewVisiable(true);
        } else {
            mvpView.setBatchViewVisiable(false);
        }

        // When resuming from a task, the batch order is fetched by mOrderNum and batch mode is
        // rebuilt from it before afterInit runs, so the header and statistics use the restored
        // title and total.
        if(fromTask){
            mvpView.showProgressDialog();
            RetrofitHelper.getApi().getBatchByOrderNum(mOrderNum).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BatchOrder>() {
                        @Override
                        public void call(BatchOrder batchOrder) {
                            LogUtils.d(TAG, "call() called with: batchOrder = [" + batchOrder + "]");
                            if(batchOrder == null){
                                mvpView.hideProgressDialog();
                                mvpView.showToast("获取订单信息失败");
                            } else {
                                // Rebuilds, from the server's data, the same state batchPay sets
                                // up on a first part. For example, a total of 800000 with 300000
                                // remaining gives mTotalMoney = mMoney = 800000 and mBalanceMoney
                                // = 300000.
                                mFundType = FundType.FUNDTYPE_13;
                                mPaymethod = SELECT_SUB_METHOD;
                                mTotalFundType = FundType.valueOf(batchOrder.getFunType());
                                mTotalOrderNum = mOrderNum;
                                mBuyOrderName = batchOrder.getTitle();
                                mTotalMoney = batchOrder.getTotalPrice();
                                mMoney = mTotalMoney;
                                mBalanceMoney = batchOrder.getRemanentPrice();

                                // Replays the server's part-payment records into mPayRecords so
                                // getStringRecords can list them.
                                if(batchOrder.getBatchPayList() != null){
                                    for(BatchPayRecord batchPayRecord : batchOrder.getBatchPayList()){
                                        addPayRecord(batchPayRecord);
                                    }
                                }
                                afterInit();
                                // Enables the part-payment button and puts the whole-payment
                                // button in the UN_SELECT_METHOD state, the same as onPaySelected
                                // does for SELECT_SUB_METHOD.
                                resetOK(true, CashierPresenter.UN_SELECT_METHOD);
                                mvpView.resetBalance(getShowPrice(mBalanceMoney));
                                mvpView.setBalanceVisiable(true);
                                mvpView.resetTvTips(getStringRecords());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e(TAG, "call: throwable", throwable);
                            // When the fetch fails, afterInit never runs, so no account is loaded
                            // and no page view is reported. On success the progress dialog is
                            // hidden later, by loadTotalMoney.
                            mvpView.hideProgressDialog();
                            mvpView.showToast("获取订单信息失败");
                        }
                    });
        } else {
            afterInit();
        }
    }

    /**
     * Order matters here. resetCashierInfo fills the header from mBuyOrderName and mMoney;
     * loadTotalMoney then fetches the account asynchronously and calls resetUI; inCheckoutPage
     * reports the page view with the statistics code for mFundType.
     */
    private void afterInit(){
        resetCashierInfo();
        loadTotalMoney();
        inCheckoutPage(mFundType, mDepositType);
    }

    public void onPayClick() {
        LogUtils.d(TAG, "onPayClick() called");
        // Without an order number from the Intent, one is requested from PayApi using
        // getOrderNumParams; pay stores whichever number it receives in mOrderNum.
        if (StringUtils.isEmpty(mOrderNum)) {
            PayApi.loadRechargeOrderNum(getOrderNumParams(), new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String orderNum) {
                    LogUtils.d(TAG, "orderNum:" + orderNum);
                    pay(orderNum);
                }
            });
        } else {
            pay(mOrderNum);
        }
    }

    public void onSubPayClick(final int subMoney) {
        LogUtils.d(TAG, "onSubPayClick() called");
        if (subMoney <= 0) {
            mvpView.showToast("金额不能为0");
            return;
        }

        // The fetched number is stored in mOrderNum before batchPay runs, because batchPay copies
        // it into mTotalOrderNum as the parent order when batch mode starts.
        if (StringUtils.isEmpty(mOrderNum)) {
            PayApi.loadRechargeOrderNum(getOrderNumParams(), new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String orderNum) {
                    LogUtils.d(TAG, "orderNum:" + orderNum);
                    mOrderNum = orderNum;
                    batchPay(subMoney);
                }
            });
        } else {
            batchPay(subMoney);
        }
    }

    /**
     * Runs one part payment. On the first call it checks subMoney against the full amount,
     * switches to FUNDTYPE_13 and copies the whole order into the mTotal fields, with the balance
     * equal to the total. Every call then checks subMoney against mBalanceMoney, stores it in
     * mMoney and requests a new order number before paying. For example, a balance of 300000
     * accepts 300000 but rejects 300001.
     */
    private void batchPay(final int subMoney) {
        LogUtils.d(TAG, "batchPay() called with: subMoney = [" + subMoney + "]");
        if (subMoney <= 0) {
            mvpView.showToast("金额不能为0");
            return;
        }
        if(mPaymethod != SELECT_SUB_METHOD) {
            if (subMoney > mMoney) {
                mvpView.showToast("付款金额超过待支付金额");
                return;
            }
            mTotalFundType = mFundType;
            mFundType = FundType.FUNDTYPE_13;
            mPaymethod = SELECT_SUB_METHOD;
            mTotalOrderNum = mOrderNum;
            LogUtils.d(TAG, "onSubPayClick: mTotalOrderNum:" + mTotalOrderNum);
            mTotalMoney = mMoney;
            mBalanceMoney = mTotalMoney;
            mvpView.resetCashierOk(UN_SELECT_METHOD);
            mvpView.setBalanceVisiable(true);
            mvpView.resetBalance(getShowPrice(mBalanceMoney));
        }
        if(subMoney > mBalanceMoney){
            mvpView.showToast("付款金额超过待支付金额");
            return;
        }
        mMoney = subMoney;

        // Each part gets its own order number; getOrderNumParams now sends the parent order
        // number, total and title under FUNDTYPE_13.
        PayApi.loadRechargeOrderNum(getOrderNumParams(), new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String orderNum) {
                LogUtils.d(TAG, "orderNum:" + orderNum);
                pay(orderNum);
            }
        });
    }

    /**
     * Asks the server to refund the parts already paid on the parent order, sending fund type 0
     * when no batch has started. On completion batchPayFinish decides where to go; on error only
     * the progress dialog is hidden and the screen stays open. onNext only logs the response.
     */
    public void refundBatchMoney(){
        LogUtils.d(TAG, "refundBatchMoney() called");
        mvpView.showProgressDialog();
        RetrofitHelper.getApi().refundBatchMoney(mTotalFundType == null ? 0 : mTotalFundType.getValue(), mTotalOrderNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d(TAG, "onCompleted() called");
                        mvpView.hideProgressDialog();
                        batchPayFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError: e", e);
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.d(TAG, "onNext() called with: s = [" + s + "]");
                    }
                });
    }

    /**
     * Sets both buttons after the user picks a channel. In whole mode the part button is disabled;
     * in batch mode it is enabled and the whole button is set to UN_SELECT_METHOD. While the
     * method is still unselected, the whole button is enabled, and the part button is enabled for
     * every channel except WALLET, so a wallet payment cannot start a batch.
     */
    public void onPaySelected(PayType payType) {
        LogUtils.i(TAG, "onPaySelected() called with: payType = [" + payType + "]");
        if (mPaymethod == SELECT_TOTAL_METHOD) {
            mvpView.resetCashierSubOk(false);
            mvpView.resetCashierOk(CashierPresenter.SELECT_TOTAL_METHOD);
        } else if (mPaymethod == SELECT_SUB_METHOD) {
            mvpView.resetCashierSubOk(true);
            mvpView.resetCashierOk(UN_SELECT_METHOD);
        } else if (mPaymethod == UN_SELECT_METHOD) {
            if (payType == PayType.WALLET) {
                mvpView.resetCashierSubOk(false);
                mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
            } else {
                mvpView.resetCashierSubOk(true);
                mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
            }
        }
    }

    /**
     * Starts the payment for orderNum on the channel the view reports. An empty number is still
     * stored in mOrderNum, but no payment starts.
     */
    private void pay(String orderNum) {
        LogUtils.i(TAG, "pay() called with: orderNum = [" + orderNum + "]");
        mOrderNum = orderNum;
        if (StringUtils.isEmpty(orderNum)) {
            LogUtils.e(TAG, "ordernum is empty.");
            return;
        }
        if(mFundType != FundType.FUNDTYPE_13){
            // Non-batch payments put the whole button in state 2 while the request runs; the BCPay
            // callbacks set it back to SELECT_TOTAL_METHOD.
            mvpView.resetCashierOk(2);
        }
        // checkoutPageStep3 reports the chosen channel before the request is made; any other
        // PayType does nothing.
        switch (mvpView.getPayType()) {
            case ALIPAY:
                checkoutPageStep3("1");
                BCPay.getInstance(mvpView.getContext()).reqAliPaymentAsync(
                        mBuyOrderName,
                        mMoney,
                        orderNum,
                        getOptions(orderNum), new BCPayCallBack(mBuyOrderName, mMoney, orderNum, PayType.ALIPAY) {
                            @Override
                            protected void doneEnd(final BCPayResult payResult) {
                                super.doneEnd(payResult);
                                // The result is handled through mHandler so the view calls and
                                // toResultActivity run on the main looper. Results other than
                                // "SUCCESS" or "FAIL" leave the screen as it is.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(mFundType != FundType.FUNDTYPE_13){
                                            mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
                                        }
                                        switch (payResult.getResult()) {
                                            case "SUCCESS":
                                                // 支付成功后的动作...
                                                toResultActivity(true);
                                                break;
                                            case "FAIL":
                                                // 支付失败后的动作...
                                                toResultActivity(false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });

                            }
                        });
                break;
            case WECHAT:
                checkoutPageStep3("2");
                BCPay.getInstance(mvpView.getContext()).reqWXPaymentAsync(
                        mBuyOrderName,
                        mMoney,
                        orderNum,
                        getOptions(orderNum),
                        new BCPayCallBack(mBuyOrderName, mMoney, orderNum, PayType.WECHAT) {
                            @Override
                            protected void doneEnd(final BCPayResult payResult) {
                                super.doneEnd(payResult);
                                // Same handling as the Alipay branch: view updates go through
                                // mHandler, and only "SUCCESS" or "FAIL" leads to
                                // toResultActivity.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(mFundType != FundType.FUNDTYPE_13){
                                            mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
                                        }
                                        switch (payResult.getResult()) {
                                            case "SUCCESS":
                                                // 支付成功后的动作...
                                                toResultActivity(true);
                                                break;
                                            case "FAIL":
                                                // 支付失败后的动作...
                                                toResultActivity(false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });

                            }
                        });
                break;
            case WALLET:
                checkoutPageStep3("3");
                // Wallet payments continue in payByWallet and, once the password is entered, in
                // payGoodsMoney.
                payByWallet();
                break;
            default:
                break;
        }
    }

    /**
     * Pays mMoney from the wallet for mOrderNum using the entered password. The status in the JSON
     * reply decides the outcome: 200 takes the success path, 1 shows the wrong-password dialog,
     * and any other status takes the failure path with that status as the error code. Unparseable
     * JSON or a network error takes the failure path with -1.
     */
    public void payGoodsMoney(String passwd) {
        mvpView.showProgressDialog();
        LogUtils.d(TAG, "payGoodsMoney().");
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("password", passwd);
        params.put("payPrice", mMoney);
        RetrofitHelper.getApi().payGoodsMoney(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        try {
                            LogUtils.i(TAG, "call() called with: str = [" + str + "]");
                            JSONObject jObj = new JSONObject(str);
                            if (jObj.has("status")) {
                                int status = jObj.getInt("status");
                                switch (status) {
                                    case 200:
                                        mvpView.passWordDialogDismiss();
                                        // The progress dialog is shown again while
                                        // toResultActivity runs; on the batch partial path,
                                        // loadTotalMoney hides it again.
                                        mvpView.showProgressDialog();
                                        toResultActivity(true);
                                        break;
                                    case 1:
                                        mvpView.hideProgressDialog();
                                        payPwdError();
                                        break;
                                    default:
                                        mvpView.passWordDialogDismiss();
                                        mvpView.showProgressDialog();
                                        toResultActivity(false, status);
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toResultActivity(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toResultActivity(false);
                    }
                });
    }


    /**
     * Offers two ways forward after a wrong password: opening PayPwdActivity, or showing the
     * password dialog again so payGoodsMoney can be retried.
     */
    private void payPwdError() {
        LogUtils.d(TAG, "payPwdError().");
        mvpView.passWordDialogDismiss();
        new TWAlertDialog.Builder(mvpView.getContext())
                .setMessage("支付密码错误")
                .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PayPwdActivity.toThisActivity(mvpView.getContext(), true);


                    }
                })
                .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mvpView.passWordDialogShow();
                    }
                })
                .create().show();
    }


    /**
     * Extra options passed to BCPay; the map holds only the order number, under "orderNum".
     */
    private HashMap<String, String> getOptions(String orderNum) {
        HashMap<String, String> mapOptional = new HashMap<String, String>();
        mapOptional.put("orderNum", orderNum);
        return mapOptional;
    }

    private void payByWallet() {
        // The password dialog opens at once only when an account is already loaded and has a
        // payment password set; otherwise the account is fetched again first.
        if (mUserAccountVO != null && mUserAccountVO.getSetPayPassword()) { //已经设置支付密码
            mvpView.passWordDialogShow();
            mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
        } else {
            RetrofitHelper.getApi().loadUserTotalMoney().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserAccountVO>() {
                        // This runs after onNext, so resetUI sees the freshly loaded account.
                        // After onError the UI is reset as well.
                        @Override
                        public void onCompleted() {
                            LogUtils.e(TAG, "onCompleted().");
                            resetUI();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(TAG, "onError(). get UserAccountVO error.", e);
                            resetUI();
                            mvpView.showToast("获取账户信息失败");
                        }

                        @Override
                        public void onNext(UserAccountVO userAccountVO) {
                            LogUtils.d(TAG, "onNext()," + userAccountVO);
                            // The fresh account replaces mUserAccountVO, so once a password is set
                            // the next wallet attempt skips this fetch.
                            mUserAccountVO = userAccountVO;
                            if (mUserAccountVO != null) {
                                if (!mUserAccountVO.getBindPhone()) {    //未绑定手机
                                    BindPhoneActivity.toThisActivity(mvpView.getContext());
                                } else if (!mUserAccountVO.getSetPayPassword()) {  //未设置支付密码
                                    PayPwdActivity.toThisActivity(mvpView.getContext(), true);
                                } else {
                                    mvpView.passWordDialogShow();
                                }

                            }

                        }
                    });
        }
    }

    /**
     * Redraws the payment area from the current state: the whole button goes to
     * SELECT_TOTAL_METHOD, the wallet row is recalculated, and the balance line is shown only in
     * batch mode.
     */
    private void resetUI() {
        LogUtils.d(TAG, "resetUI().");
        mvpView.resetCashierOk(SELECT_TOTAL_METHOD);
        resetCashierPay();
        if(mFundType == FundType.FUNDTYPE_13){
            mvpView.setBalanceVisiable(true);
            mvpView.resetBalance(getShowPrice(mBalanceMoney));
        } else {
            mvpView.setBalanceVisiable(false);
        }
    }

    private void resetOK(boolean canselect, int status){
        mvpView.resetCashierSubOk(canselect);
        mvpView.resetCashierOk(status);
    }

    /**
     * FUNDTYPE_1 hides the wallet row. For other types the wallet is DISABLE unless the account's
     * money string times 100 covers mMoney. For example, "1500.5" gives 150050.0, which selects
     * the wallet for an mMoney of 150000 but not for 150051. A missing account or an empty money
     * string shows "0".
     */
    private void resetCashierPay() {
        LogUtils.d(TAG, "resetCashierPay().");
        if (mFundType == FundType.FUNDTYPE_1) {
            mvpView.resetCashierPay(PaySelectorView.WalletStatus.GONE, null);
        } else {
            PaySelectorView.WalletStatus walletStatus = PaySelectorView.WalletStatus.DISABLE;
            String money = "0";
            if (mUserAccountVO != null && !StringUtils.isEmpty(mUserAccountVO.getMoney())) {
                money = mUserAccountVO.getMoney();
                double totalMoney = Double.parseDouble(money);
                if (totalMoney * 100 >= mMoney)
                    walletStatus = PaySelectorView.WalletStatus.SELECTED;
            }

            mvpView.resetCashierPay(walletStatus, money);
        }
    }


    /**
     * Fetches the account shown in the wallet row. Both outcomes call resetUI and hide the
     * progress dialog. A failed load keeps the previous mUserAccountVO, which is null on the first
     * load, so outside FUNDTYPE_1 the wallet then shows as DISABLE with "0".
     */
    private void loadTotalMoney() {
        mvpView.showProgressDialog();
        RetrofitHelper.getApi().loadUserTotalMoney().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserAccountVO>() {
                    @Override
                    public void call(UserAccountVO userAccountVO) {
                        LogUtils.d(TAG, "");
                        mUserAccountVO = userAccountVO;
                        resetUI();
                        mvpView.hideProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e(TAG, "get UserAccountVO error.", throwable);
                        resetUI();
                        mvpView.hideProgressDialog();
                    }
                });
    }


    /**
     * Sets the statistics code from the fund type, then reports the page view. Fund types without
     * a case, including FUNDTYPE_13, keep the code passed in the Intent, and FUNDTYPE_9 uses
     * depositType 2 to choose between its two codes. Later checkoutPage calls reuse
     * mStatisticsType.
     */
    private void inCheckoutPage(FundType fundType, int depositType) {
        switch (fundType) {
            case FUNDTYPE_1:
                mStatisticsType = "1";
                break;
            case FUNDTYPE_2:
                mStatisticsType = "2";
                break;
            case FUNDTYPE_5:
                mStatisticsType = "6";
                break;
            case FUNDTYPE_6:
                mStatisticsType = "7";
                break;
            case FUNDTYPE_7:
                mStatisticsType = "8";
                break;
            case FUNDTYPE_8:
                mStatisticsType = "9";
                break;
            case FUNDTYPE_9:
                if (depositType == 2)
                    mStatisticsType = "11";
                else
                    mStatisticsType = "10";
                break;
        }
        StatisticsApi.checkoutPage("1", mStatisticsType, null, null, UserApi.getCurrentUserInfo().getPhone());
    }

    /**
     * Fills the header. With no name from the Intent, FUNDTYPE_1 and FUNDTYPE_2 get fixed labels
     * and other types an empty string. A given name is cut to its first 15 characters, so a
     * 20-character title shows only 15.
     */
    private void resetCashierInfo() {
        LogUtils.d(TAG, "resetCashierInfo().");
        if (mBuyOrderName == null) {
            switch (mFundType) {
                case FUNDTYPE_1:
                    mBuyOrderName = "充值";
                    break;
                case FUNDTYPE_2:
                    mBuyOrderName = "店铺保证金";
                    break;
                default:
                    mBuyOrderName = "";
            }
        } else {
            if (mBuyOrderName.length() > 15) {
                mBuyOrderName = mBuyOrderName.substring(0, 15);
            }
        }

        String money = getShowPrice(mMoney);

        mvpView.resetCashierInfo(mFundType, mBuyOrderName, money);
    }

    /**
     * Builds the request body for a new order number. Amounts go out as mMoney / 100.0, so 150000
     * becomes 1500.0. FUNDTYPE_9 sends no amount; FUNDTYPE_13 sends the parent order number, the
     * title and mTotalMoney as held; fund types without a case send only fundType.
     */
    private HashMap<String, Object> getOrderNumParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fundType", mFundType.getValue());
        switch (mFundType) {
            case FUNDTYPE_1:
            case FUNDTYPE_2:
            case FUNDTYPE_11:
                params.put("money", mMoney / 100.0);
                break;
            case FUNDTYPE_5:
                params.put("money", mMoney / 100.0);
                params.put("bizId", mBizId);
                break;
            case FUNDTYPE_6:
                params.put("money", mMoney / 100.0);
                params.put("orderNumber", mRefundOrderNum);
                break;

            case FUNDTYPE_9:
                params.put("bizId", mBizId);
                params.put("depositType", mDepositType);
                break;
            case FUNDTYPE_13:
                if(mTotalFundType != null){
                    params.put("batchOrderNumType", mTotalFundType.getValue());
                }
                params.put("orderNumber", mTotalOrderNum);
                params.put("totalPrice", mTotalMoney);
                params.put("title", mBuyOrderName);
                break;
        }

        LogUtils.d(TAG, "orderNumParams:" + params);
        return params;
    }

    public void onBackPressed() {
        // Reports leaving the page with step "2" and the current statistics code.
        StatisticsApi.checkoutPage("2", mStatisticsType, null, null, null);
    }

    public FundType getFundType(){
        return mFundType;
    }

    /**
     * Keeps the screen open after a part: reloads the account so the wallet row and balance line
     * update, adds a record of this part with the current time, refreshes the record text, and
     * tells the view which result banner to show, 1 for success and 2 for failure.
     */
    private void partialPaymentDealRusult(boolean success){
        loadTotalMoney();
        addPayRecord(mMoney, System.currentTimeMillis(), success);
        mvpView.resetTvTips(getStringRecords());
        if(success){
            mvpView.setPaySuccessVisiable(1);
        } else {
            mvpView.setPaySuccessVisiable(2);
        }
    }

    private void toResultActivity(boolean success){
        toResultActivity(success, -1);
    }

    /**
     * Handles every payment result, from both BCPay channels and the wallet. In batch mode a
     * failed part, or a successful part that leaves a positive balance, stays on this screen
     * through partialPaymentDealRusult; control falls through only when the balance reaches zero
     * or below. The fund type is then mapped to the type number passed to PaySuccessActivity or
     * PayFailedActivity.
     */
    private void toResultActivity(boolean success, int errorCode) {
        LogUtils.d(TAG, "toResultActivity() called with: success = [" + success + "], errorCode = [" + errorCode + "]");
        if(mFundType == FundType.FUNDTYPE_13){
            if(!success) {
                partialPaymentDealRusult(success);
                return;
            }
            // Example: a total of 800000 paid as 300000 and then 500000 leaves a balance of 500000
            // and then 0, so the second success opens the success screen.
            mBalanceMoney -= mMoney;
            if(mBalanceMoney > 0){
                partialPaymentDealRusult(success);
                return;
            }
        }
        // Fund types without a case below pass type 0.
        int type = 0;
        switch (mFundType) {
            case FUNDTYPE_1:
                type = 3;
                break;
            case FUNDTYPE_2:
                type = 4;
                break;
            case FUNDTYPE_4:
                type = 8;
                break;
            case FUNDTYPE_5:
                type = 1;
                break;
            case FUNDTYPE_6:
                type = 2;
                break;
            case FUNDTYPE_9:
                type = 5;
                break;
            case FUNDTYPE_11:
                type = 9;
                ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
                LogUtils.d(TAG, "toResultActivity: pay for xunyuhui and notify.");
                break;
            case FUNDTYPE_13:
                type = 11;
                // The final screen shows the whole batch amount, not the last part: in the example
                // above mMoney goes back to 800000 and is shown as "8000.0". A batch whose parent
                // type is FUNDTYPE_5 reports type 1, the same as a direct FUNDTYPE_5 payment.
                mMoney = mTotalMoney;
                if(mTotalFundType == FundType.FUNDTYPE_5){
                    type = 1;
                }
                break;
            case FUNDTYPE_12:
                type = 10;
                break;
        }
        if (success) {
            PaySuccessActivity.toThisActivity(mvpView.getContext(), type, String.valueOf(mMoney / 100.0), mOrderNum);
            TWHandler.getInstance().postCallback("OrderActivity_refresh");
        } else {
            PayFailedActivity.toThisActivity(mvpView.getContext(), type, errorCode, mOrderNum);
        }
        // Reports the outcome, clears the paying flag set in initData, and closes the screen after
        // both success and failure.
        StatisticsApi.checkoutPage("4", null, null, success ? "1" : "0", null);
        TaskManager.setPaying(false);
        mvpView.finishActivity();
    }

    private void checkoutPageStep3(String payType) {
        StatisticsApi.checkoutPage("3", mStatisticsType, payType, null, null);
    }

    /**
     * Delegates formatting of an amount in mMoney's units to PriceUtils.
     */
    private String getShowPrice(int money) {
        return PriceUtils.getShowPrice(money);
    }

    /**
     * Null records are ignored; the list is created on the first record that is added.
     */
    private void addPayRecord(BatchPayRecord batchPayRecord){
        LogUtils.d(TAG, "addPayRecord() called with: batchPayRecord = [" + batchPayRecord + "]");
        if(batchPayRecord != null){
            if(mPayRecords == null){
                mPayRecords = new ArrayList<>();
            }
            mPayRecords.add(batchPayRecord.toString());
        }
    }

    private void addPayRecord(int price, long time, boolean result) {
        LogUtils.d(TAG, "addPayRecord() called with: price = [" + price + "], time = [" + time + "], result = [" + result + "]");
        addPayRecord(new BatchPayRecord(price, time, result));
    }


    /**
     * Outside batch mode, returns the fixed tip string. In batch mode, lists the records from
     * newest to oldest, so records A, B, C added in that order appear as C, B, A after the
     * heading. Records are joined with no separator added, so any line breaks come from
     * BatchPayRecord.toString.
     */
    private String getStringRecords() {
        String record = mvpView.getContext().getString(R.string.cashier_sub_order_tip);
        if(mFundType == FundType.FUNDTYPE_13){
            StringBuilder sb = new StringBuilder();
            if(mPayRecords != null && mPayRecords.size() > 0){
                for(int i = mPayRecords.size() - 1; i >= 0; i--){
                    sb.append(ListUtils.getSafeItem(mPayRecords, i));
                }
            }
            record = "分批记录：\n" + sb.toString();
        }
        LogUtils.d(TAG, "getStringRecords() returned: " + record);
        return record;
    }

    /**
     * True in batch mode when mBalanceMoney is below mTotalMoney, which happens after a successful
     * part or when a resumed order already has paid parts.
     */
    public boolean hasBatchPaySuccess() {
        return mFundType == FundType.FUNDTYPE_13 && mTotalMoney > mBalanceMoney;
    }

    /**
     * Leaves batch mode. When the parent order was FUNDTYPE_4 or FUNDTYPE_12 it opens
     * OrderActivity with arguments 0 and 1; otherwise it only finishes this screen.
     */
    public void batchPayFinish(){
        Log.d(TAG, "batchPayFinish() called");
        if(mTotalFundType == FundType.FUNDTYPE_4 || mTotalFundType == FundType.FUNDTYPE_12){
            OrderActivity.toThisActivity(mvpView.getContext(), 0, 1);
        } else {
            mvpView.finishActivity();
        }
    }

    /**
     * Marks int fields that hold one of the three method constants; CLASS retention keeps the
     * annotation in the class file but not at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    private @interface PayMethod{

    }
}
