/*
 * Adapts a BeeCloud payment callback into a fixed sequence: done casts the result to BCPayResult,
 * runs the doneStart hook, shows a toast and records a log line for success, cancel or failure,
 * then runs the doneEnd hook. Because done is final, subclasses change behaviour only through the
 * two empty hooks, which always run in that order around the logging. Title, amount, order number
 * and pay type are set once by the constructor and only read afterwards.
 */
package com.renlavan.twbase.callback.callback;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.interfac.CallBack;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;

/**
 * 回调类
 */
public class BCPayCallBack implements BCCallback, CallBack {

    /**
     * getSimpleName is taken from this class literal, so subclasses also log under the base name.
     */
    private static final String TAG = BCPayCallBack.class.getSimpleName();

    // 标题
    private String mTitle;
    // 金额
    private int mMoney;
    // 订单号
    private String mOrderNum;
    // 类型
    private PayType mPayType;

    /**
     * No argument is checked; a null pay type makes logResult throw on success, cancel or failure,
     * before doneEnd runs.
     */
    public BCPayCallBack(String mTitle, int mMoney, String mOrderNum, PayType mPayType) {
        this.mTitle = mTitle;
        this.mMoney = mMoney;
        this.mOrderNum = mOrderNum;
        this.mPayType = mPayType;
    }

    @Override
    public final void done(BCResult bcResult) {
        LogUtils.d(TAG, "done().");
        // Any BCResult that is not a BCPayResult throws ClassCastException here, before either
        // hook runs.
        final BCPayResult result = (BCPayResult) bcResult;
        LogUtils.d(TAG, "doneStart().");
        // 从此接口执行子类不一样的操作
        doneStart(result);
        LogUtils.d(TAG, "logResult().");
        // 日志打印
        logResult(result);
        LogUtils.d(TAG, "doneEnd().");
        // 从此接口执行子类不一样的操作
        doneEnd(result);
    }

    protected void doneStart(final BCPayResult bcResult) {

    }

    /**
     * 日志打印
     *
     * @param result
     */
    private void logResult(final BCPayResult result) {

        // Results other than these three constants fall to default, with no toast and no log, but
        // both hooks still run; the fail branch reads the amount and order number through the
        // public getters rather than the fields.
        switch (result.getResult()) {
            case BCPayResult.RESULT_SUCCESS:

                ToastUtil.showToast("支付成功");
                // %d prints the int amount as given, so 100 appears as 100 with no unit
                // conversion.
                LogUtils.recordLog(String.format("收银台确认,%s,订单号%s金额%d支付成功", mPayType.getType(), mOrderNum, mMoney));
                break;

            case BCPayResult.RESULT_CANCEL:

                ToastUtil.showToast("取消支付");
                LogUtils.recordLog(String.format("收银台确认,%s,订单号%s金额%d取消支付", mPayType.getType(), mOrderNum, mMoney));
                break;

            case BCPayResult.RESULT_FAIL:

                ToastUtil.showToast("支付失败, 原因: " + result.getErrMsg() +
                        ", " + result.getDetailInfo());
                LogUtils.recordLog(String.format(
                        "收银台确认,%s,订单号%s金额%d支付失败, 原因:%s,%s",
                        mPayType.getType(),
                        getOrderNum(),
                        getMoney(),
                        result.getErrMsg(),
                        result.getDetailInfo()));
                break;

            default:
                break;
        }
    }

    /**
     * 支付完成子类操作
     *
     * @param result
     */
    protected void doneEnd(final BCPayResult result) {

    }

    public String getTitle() {
        return mTitle;
    }

    public int getMoney() {
        return mMoney;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public PayType getPayType() {
        return mPayType;
    }

}
