/*
 * Sets a six-character payment password, optionally confirmed by an SMS code, and runs a 60-second
 * resend countdown for that code. prepareData fetches the public key parts into exponent and
 * modules and the user's phone into mobile. okClick refuses to submit while either key part is
 * null, and sendBindUserCode sends whatever mobile holds. Countdown ticks come from a
 * java.util.Timer but are posted to handler, so view updates run on that handler's looper;
 * detachView stops both.
 */
package com.renlavan.walletmodule.presenter;

import android.os.Handler;

import com.renlavan.common.utils.RSAUtils;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.walletmodule.iview.PayPwdView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayPwdPresenter extends BasePresenter<PayPwdView> {

    private Timer timer;

    private Handler handler = new Handler();

    /**
     * Remaining countdown seconds; read and decremented only inside runnables posted to handler.
     */
    private int seconds;

    /**
     * exponent and modules are set from the loadPublishKey JSON in prepareData and stay null until
     * that response parses.
     */
    private String exponent;

    private String modules;

    /**
     * Phone number from getUserPhone, used as the SMS target; null until that request succeeds.
     */
    private String mobile;


    /**
     * Checks run in a fixed order and only the first failure is toasted: code (only when
     * showUserCode), empty password, length exactly 6 characters (digits are not checked), empty
     * confirmation, mismatch, then key availability. Only when all pass is the password encrypted
     * with modules and exponent and sent; the confirmation itself is never sent.
     */
    public void okClick(String userCode, String newPwd, String reNewPwd,boolean showUserCode) {
        if(showUserCode && StringUtils.isEmpty(userCode)){
            mvpView.showToast("请输入验证码");
        }else if(StringUtils.isEmpty(newPwd)){
            mvpView.showToast("请输入支付密码");
        }else if (newPwd.length() != 6){
            mvpView.showToast("密码为6位数字，请重新输入");
        }else if(StringUtils.isEmpty(reNewPwd)){
            mvpView.showToast("请确认密码");
        }else if(!StringUtils.equals(newPwd,reNewPwd)){
            mvpView.showToast("两次输入密码不相同，请重新输入");
        }else if(modules == null || exponent == null){
            mvpView.showToast("数据加载中，请稍后重试");
        }else {
            Map<String,Object> paramMap = new HashMap<>();
            paramMap.put("password", RSAUtils.encryptString(modules, exponent, newPwd));
            // Without the code field the request carries a single "password" entry.
            if(showUserCode){
                paramMap.put("smscode",userCode);
            }
            RetrofitHelper.getApi().setPayPassword(paramMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onStart() {
                            mvpView.showProgressDialog();
                        }

                        @Override
                        public void onCompleted() {
                            mvpView.hideProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.hideProgressDialog();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A false result closes the dialog and shows a toast.
                            if(aBoolean){
                                mvpView.afterSetSuccess();
                            }else {
                                mvpView.showToast("设置支付密码失败，请重试");
                            }

                        }
                    });

        }
    }

    /**
     * Ticks start immediately and repeat every 1000 ms. Trace: seconds starts at 60, so the first
     * tick shows "59秒后重发" and decrements to 59. The tick with seconds at 1 shows "0秒后重发". The next
     * tick, at 0, cancels the timer and calls showGetCode, about 60 seconds after the start.
     */
    private void startTime() {
        timer = new Timer();
        seconds = 60;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread never touches the view or seconds directly; each tick is posted
                // so the check and decrement happen on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seconds == 0) {
                            timer.cancel();
                            mvpView.showGetCode();
                        } else if (seconds > 0 && mvpView != null) {
                            mvpView.showCountDown((seconds-1) + "秒后重发");
                        }
                        // This also runs after the zero branch, leaving seconds at -1, so a tick
                        // already queued after cancel matches neither branch.
                        seconds--;
                    }
                });
            }

        }, 0, 1000);

    }

    @Override
    public void detachView() {
        super.detachView();
        // handler is set by its initializer, so this guard turns on timer, which is null until a
        // countdown has started. Removing all callbacks drops ticks already posted, so none reach
        // the view after detach.
        if (timer != null && handler != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 发送绑定手机验证码
     *
     */
    public void sendBindUserCode() {
        // The countdown starts before the request and keeps running if the request fails.
        startTime();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", mobile);
        param.put("length", 6);
        param.put("smsType", 50);
        RetrofitHelper.getApi().sendSmsByType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        mvpView.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String str) {

                    }
                });
    }

    /**
     * 加载公钥和用户手机号
     */
    public void prepareData() {


        // The key fetch and the phone fetch run independently and may finish in either order. The
        // key fetch shows no dialog and only logs errors. If "modules" is missing after "exponent"
        // was read, exponent stays set while modules stays null.
        RetrofitHelper.getApi().loadPublishKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            exponent = jsonObject.getString("exponent");
                            modules = jsonObject.getString("modules");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });

        RetrofitHelper.getApi().getUserPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mvpView.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // If "userPhone" is absent, the exception is logged and mobile keeps
                            // its previous value.
                            String userPhone = jsonObject.getString("userPhone");
                            mobile = userPhone;
                            mvpView.setUserPhone(userPhone);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }
}
