/*
 * Stand-in for the BeeCloud payment SDK's BCPay (cn.beecloud), a billing service that is not
 * rebuilt: no Alipay or WeChat payment can be made here, so every request answers, on a worker
 * thread like the SDK, that the bill is unpaid (RESULT_FAIL).
 */
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {

    private static BCPay sInstance;
    static String wechatAppId;

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BCPay();
        }
        return sInstance;
    }

    public static void initWechatPay(Context context, String wxAppId) {
        wechatAppId = wxAppId;
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        answerUnpaid("Alipay", callback);
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        answerUnpaid("WeChat Pay", callback);
    }

    private static void answerUnpaid(final String channel, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, "PAY_UNAVAILABLE",
                        channel + " is not available"));
            }
        }).start();
    }
}
