/*
 * Registers a new account from a phone number, SMS code and password, then logs straight in.
 * Requesting a code first checks through UserApi.checkRegistered that the number is unused, then
 * asks the Retrofit API for an SMS and starts a 60-second countdown on tv_getcode. Confirming runs
 * a chain of asynchronous calls: regist verifies the code, messagerWiteVerify creates the account,
 * and postMsg logs in and stores the returned user. The phone, password and code fields are shared
 * across these steps, and StatisticsApi.regSmsCode reports each stage along the way.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends ToolbarActivity implements View.OnClickListener {
    private static final String TITLE = "手机绑定";
    private EditText et_phone;
    private EditText et_validcode;
    private EditText et_password;
    private TextView tv_getcode;
    private Button bt_ok;
    /**
     * Filled from the inputs in onGetCodeClick and onBtnOkClick. messagerWiteVerify and postMsg
     * read these fields, not the map passed to regist.
     */
    public String phone = "";
    public String password = "";
    public String code = "";
    /**
     * Countdown timer created by startTimes. It is cancelled before a new one starts and again in
     * onDestroy.
     */
    public Timer timer = null;
    /**
     * Countdown counter. startTimes resets it to 60, and each tick on the main thread decrements
     * it.
     */
    private int seconds = 60;

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_phone_bind);
    }

    @Override
    public void initUI() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_validcode = (EditText) findViewById(R.id.et_validcode);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        tv_getcode.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getSupportActionBar().setTitle("注册");
        StatisticsApi.regSmsCode("1", "1", null, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_getcode) {
            // The view is made non-clickable before any check, so repeated taps do not start
            // parallel requests. An invalid phone and the onFinal of the registered check both
            // re-enable it.
            tv_getcode.setClickable(false);
            onGetCodeClick();
        } else if (id == R.id.bt_ok) {
            onBtnOkClick();
        }
    }

    private void onGetCodeClick() {
        StatisticsApi.regSmsCode("2", "1", null, null, null);
        phone = et_phone.getText().toString();
        if (!UserUtils.checkAlertPhone(phone)) {
            tv_getcode.setClickable(true);
            return;
        }
        analyseMobile(phone);
    }

    /**
     * A number that is already registered only gets a toast. Otherwise an SMS request with length
     * 6 and smsType 1 is subscribed on the io scheduler, and its result is handled on the main
     * thread.
     */
    private void analyseMobile(final String tel) {
        if (!UserUtils.checkAlertPhone(tel)) {
            return;
        }
        Map<String, Object> analyseMoile = new HashMap<String, Object>();
        analyseMoile.put("mobile", tel);
        UserApi.checkRegistered(tel, new AutoParserHttpResponseListener<Boolean>() {

            @Override
            public void onSuccess(Boolean isRegisted) {
                if (isRegisted != null && isRegisted) {
                    ToastUtil.showToast("该用户已经注册");
                } else {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("mobile", tel);
                    param.put("length", 6);
                    param.put("smsType", 1);
                    RetrofitHelper.getApi().sendSmsByType(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("验证码发送失败");
                        }

                        @Override
                        public void onNext(String s) {
                            ToastUtil.showToast("验证码已发送");
                            // Cancels a countdown still running from an earlier send, so two
                            // timers never tick the same seconds field.
                            if (timer != null) {
                                timer.cancel();
                            }
                            startTimes();
                        }
                    });
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Runs after the registered check whatever its result and re-enables the button.
                // While a countdown runs, each tick sets it non-clickable again.
                tv_getcode.setClickable(true);
            }
        });
    }

    private void onBtnOkClick() {
        phone = et_phone.getText().toString();
        password = et_password.getText().toString();
        code = et_validcode.getText().toString();
        StatisticsApi.regSmsCode("3", "1", code, phone, null);
        if (!UserUtils.checkAlertPhone(phone) || !UserUtils.checkAlertCode(code) || !UserUtils.checkAlertPasswd(password)) {
            return;
        }
        getProgressDialog().show(true);
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("phone", phone);
        res.put("password", password);
        res.put("code", code);
        regist(res);
    }

    /**
     * Schedules a tick every 1000 ms starting at once. All work is posted to uiHandler, so seconds
     * and the TextView change only on the main thread. Trace from 60: the first tick shows 59 and
     * leaves seconds at 59; when seconds is 1 the label shows 0 and seconds becomes 0; the next
     * tick cancels the timer and restores the label, about 61 ticks in all.
     */
    public void startTimes() {
        timer = new Timer();
        seconds = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seconds == 0) {
                            timer.cancel();
                            tv_getcode.setText("获取验证码");
                            tv_getcode.setClickable(true);
                            // Attaches a listener that forwards to onClick, so the next tap goes
                            // through the same tv_getcode branch.
                            tv_getcode.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterActivity.this.onClick(v);
                                }
                            });
                        } else if (seconds > 0) {
                            tv_getcode.setText((seconds - 1) + "秒后重发");
                            tv_getcode.setClickable(false);
                        }
                        // After the reset tick this drops seconds to -1, which neither branch
                        // handles, so a tick already queued changes nothing.
                        seconds--;
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Repeats the phone, code and password checks on the map values, then asks the server to
     * verify the SMS code. The Boolean answer continues in messagerWiteVerify.
     */
    public void regist(Map<String, Object> res) {
        String phone = (String) res.get("phone");
        if (!UserUtils.checkAlertPhone(phone)) {
            return;
        }
        String code = (String) res.get("code");
        if (!UserUtils.checkAlertCode(code)) {
            return;
        }
        String password = (String) res.get("password");
        if (!UserUtils.checkAlertPasswd(password)) {
            return;
        }
        RenlaVanApi.registerVerify(phone, code, new AutoParserHttpResponseListener<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                messagerWiteVerify(aBoolean);
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                getProgressDialog().dismiss();
            }
        });
    }

    private void messagerWiteVerify(Boolean verify) {
        // A null or false reply means the code was rejected. The progress dialog is closed here
        // because no later step runs to close it.
        if (verify == null || !verify) {
            getProgressDialog().dismiss();
            ToastUtil.showToast("验证码错误");
            return;
        }
        if (verify && UserUtils.checkAlertPasswd(password)) {
            // Creates the account from the field values. A non-null user moves on to login, while
            // a failure or an error response closes the dialog and reports stage 5 with result 0.
            UserApi.registerCreate(phone, code, password, new AutoParserHttpResponseListener<UserInfo>() {

                @Override
                public void onSuccess(UserInfo user) {
                    if (user != null) {
                        StatisticsApi.registerUser(4);
                        postMsg(phone, password);
                    }
                }

                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    super.onFailed(msgBean);
                    getProgressDialog().dismiss();
                    StatisticsApi.regSmsCode("5", "1", null, null, "0");
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    getProgressDialog().dismiss();
                    StatisticsApi.regSmsCode("5", "1", null, null, "0");
                }
            });
        }
    }

    /**
     * Logs in with the new credentials. The password is sent as its MD5 string under "p", and
     * deviceToken is added only when a non-empty one is stored. Saved user info is removed before
     * the request goes out.
     */
    private void postMsg(final String phone, String password) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("u", phone);
        paramMap.put("p", CodeUtils.getMD5Str(password));
        String deviceToken = SharePerferenceHelper.getDeviceToken();
        if (!StringUtils.isEmpty(deviceToken)) {
            paramMap.put("deviceToken", deviceToken);
        }
        paramMap.put("deviceType", "Android");
        paramMap.put("version", ApkUtils.getVersion(this));
        UserService userService = serviceLocator.getInstance(UserService.class);
        userService.removeUserInfo();
        UserApi.login(paramMap, new AutoParserHttpResponseListener<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // On success the user is connected to RongCloud and the avatar record is
                    // saved. The user and phone are then stored as the current login and the
                    // login-status callback is posted. Stage 5 with result 1 is reported just
                    // before ActivityUtils.afterToLogin.
                    RongCloudUtils.ConntectToRongServer(userInfo);
                    RongAvatar avatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
                    avatar.save();
                    UserService userService = serviceLocator.getInstance(UserService.class);
                    userService.setCurrentUser(userInfo);
                    userService.saveUser();
                    userService.saveUserPhone(phone);
                    uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
                    StatisticsApi.regSmsCode("5", "1", null, null, "1");
                    ActivityUtils.afterToLogin();
                } else {
                    getProgressDialog().dismiss();
                }
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                getProgressDialog().dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                getProgressDialog().dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its thread does not keep posting ticks after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports stage 4 when the user leaves with the back button.
        StatisticsApi.regSmsCode("4", "1", null, null, null);
        super.onBackPressed();
    }
}
