/*
 * Turns the shared login form into a one-time-code login: it reconfigures the code field, logs in
 * through the code path of the login helper, and turns the help link into a send-code button. When
 * the phone check passes, tapping that button fires an SMS request and starts a once-per-second
 * countdown on the main thread. The countdown keeps the button disabled until it runs out. The
 * countdown state in delayTime and countdownSubscription is shared between that flow and
 * onDetachedFromWindow, which cancels and resets it.
 */
package com.renlavan.xunbaozl.module.startModule.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.app.AppTypeface;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 动态密码登陆界面
 */
public class CodeLoginView extends LoginView implements View.OnClickListener {
    private static final String TAG = CodeLoginView.class.getSimpleName();
    private static final String CODE_HELP_TEXT = "获取动态密码";
    /**
     * Seconds left before a code can be requested again; counts down from 60 and is put back to 60
     * whenever the countdown ends or is cancelled.
     */
    private int delayTime = 60;
    /**
     * Kept so onDetachedFromWindow can stop a countdown that is still running; null until the
     * first send.
     */
    private Subscription countdownSubscription;

    /**
     * 构造函数
     *
     * @param context
     */
    public CodeLoginView(Context context) {
        this(context, null);
    }

    public CodeLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from inside LoginView's constructor, before this class's field initializers, so it must
     * not rely on delayTime or countdownSubscription. Calling super first keeps the base text
     * watcher and Enter/Go handling; the lines after only change hint, font, input type, help text
     * and icon.
     */
    @Override
    protected void initCodeData() {
        LogUtils.i(TAG, "initCodeData().");
        super.initCodeData();
        etCode.setHint("请输入动态密码");
        Typeface typeface = AppTypeface.getTypeface();
        if (typeface != null){
            etCode.setTypeface(typeface);
        }
        // Restricts the keypad to digits for the code.
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvCodeHelp.setText(CODE_HELP_TEXT);
        ivPsw.setImageResource(R.drawable.login_code_level);
    }

    @Override
    protected void loginClick(String phone, String code) {
        LogUtils.i(TAG, "loginClick()." + phone);
        // Goes to the helper's code login instead of the base password login; the listener set in
        // LoginView still disables the login button while it runs.
        loginHelper.codeLogin(phone, code);
    }

    @Override
    protected void codeHelpClick(final String phone) {
        LogUtils.i(TAG, "codeHelpClick()");
        // An invalid phone does nothing here: neither the SMS request nor the countdown starts.
        if(UserUtils.checkAlertPhone(phone)){
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("mobile", phone);
            param.put("length", 6);
            param.put("smsType", 20);
            // The request runs on the IO scheduler and reports on the main thread so the toasts
            // can touch the UI. Its body is ignored and only completion or error matter. Its
            // subscription is not kept, so detaching the view does not cancel it.
            RetrofitHelper.getApi().sendSmsByType(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            ToastUtil.showToast("动态密码已发送");
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("动态密码发送失败");
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });

            // 重发倒计时，每秒一次，结束后恢复按钮
            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                      .takeWhile(new Func1<Long, Boolean>() {
                          @Override
                          public Boolean call(Long aLong) {
                              return delayTime > 0;
                          }
                      })
                      .subscribe(new Subscriber<Long>() {

                          @Override
                          public void onStart() {
                              super.onStart();
                              // Disabling the button as soon as the subscription starts stops a
                              // second tap from launching a parallel countdown and another SMS.
                              tvCodeHelp.setEnabled(false);
                          }

                          @Override
                          public void onCompleted() {
                              tvCodeHelp.setEnabled(true);
                              // Resetting to 60 lets the next tap start a full countdown again.
                              delayTime = 60;
                              tvCodeHelp.setText(CODE_HELP_TEXT);
                              tvCodeHelp.setTextColor(getResources().getColor(R.color.gray_level_1));
                          }

                          @Override
                          public void onError(Throwable e) {

                          }

                          @Override
                          public void onNext(Long aLong) {
                              delayTime--;
                              tvCodeHelp.setText(delayTime+"秒后重发");
                              tvCodeHelp.setTextColor(getResources().getColor(R.color.main_color));
                          }
                      });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing does not call onCompleted, so the reset done there is repeated here to
        // leave the button usable if the view is attached again.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            tvCodeHelp.setEnabled(true);
            delayTime = 60;
            tvCodeHelp.setText(CODE_HELP_TEXT);
            tvCodeHelp.setTextColor(getResources().getColor(R.color.gray_level_1));
        }
    }
}
