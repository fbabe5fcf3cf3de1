/*
 * Registers a new account by phone number: the user asks for an SMS code, then submits phone, code
 * and password. Requesting a code first checks that the number is not registered, then sends the
 * SMS and starts a 60-second countdown on the code button. Submitting runs three server calls in
 * sequence: verify the code, create the account, then log in through UserService. Each call is
 * started from the previous call's success callback. A UserInfo delivered to onSynCalled under
 * callback id 65537 is then stored as the current user.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册时填写绑定手机界面
 *
 */
public class RegisterActivity extends ToolbarActivity implements View.OnClickListener {

    private static final String TITLE = "手机绑定";
    private EditText et_phone;
    private EditText et_validcode;
    private EditText et_password;
    private TextView tv_getcode;
    private Button bt_ok;
    /**
     * phone, password and code are filled from the inputs in onBtnOkClick and read again by
     * messagerWiteVerify and onSynCalled, so they must keep the submitted values until the whole
     * chain finishes.
     */
    public String phone = "";
    public String password = "";
    public String code = "";
    /**
     * Replaced on each successful code request and cancelled in onDestroy.
     */
    public Timer timer = null;
    /**
     * Reset to 60 by startTimes and decremented once per tick.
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
        // Subscribes this activity to callback id 65537, the id that onSynCalled handles.
        uiHandler.registerCallback(this, 65537);
        getSupportActionBar().setTitle("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                onBtnOkClick();
                break;
            case R.id.tv_getcode:
                // The button is disabled before the request so that repeated taps cannot start
                // several checks; onGetCodeClick or the request's onFinal enables it again.
                tv_getcode.setClickable(false);
                onGetCodeClick();
                break;

        }
    }

    /**
     * 获取验证码按钮点击事件
     */
    private void onGetCodeClick() {
        phone = et_phone.getText().toString();
        if (UserUtils.checkAlertPhone(phone)) {
            analyseMobile(phone);
        } else {
            // No request is made for an invalid number, so onFinal will never run and the button
            // has to be re-enabled here.
            tv_getcode.setClickable(true);
        }
    }

    private void analyseMobile(final String tel) {
        if (UserUtils.checkAlertPhone(tel)) {
            final Map<String, Object> paramMap = new HashMap<String,Object>();
            paramMap.put("mobile", tel);
            // Only a false or null answer about the number leads to sending an SMS; paramMap
            // carries the number under "mobile".
            UserApi.checkRegistered(tel, new AutoParserHttpResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean isRegisted) {
                    if (isRegisted != null && isRegisted) {
                        ToastUtil.showToast("该用户已经注册");
                    } else {//没有注册
                        UserApi.sendSmsCode(paramMap);
                        ToastUtil.showToast("验证码已发送");
                        // Cancels any countdown that is still running, so two timers never update
                        // the button at the same time.
                        if (timer != null) {
                            timer.cancel();
                        }
                        startTimes();
                    }
                }

                @Override
                public void onFinal() {
                    super.onFinal();
                    // Runs after success or failure and restores the button; while a countdown is
                    // active, its next tick makes the button unclickable again.
                    tv_getcode.setClickable(true);
                }
            });
        }
    }

    private void onBtnOkClick() {
        phone = et_phone.getText().toString();
        password = et_password.getText().toString();
        code = et_validcode.getText().toString();
        // All three inputs must pass their checks before anything is sent; the dialog shown next
        // is dismissed by a failure callback later in the chain.
        if (UserUtils.checkAlertPhone(phone) && UserUtils.checkAlertCode(code) && UserUtils.checkAlertPasswd(password)) {
            getProgressDialog().show(true);
            Map<String, Object> res = new HashMap<String, Object>();
            res.put("phone", phone);
            res.put("password", password);
            res.put("code", code);
            regist(res);
            StatisticsApi.registerUser(4);
        }

    }

    /**
     * The Timer fires at once and then every 1000 ms. Each tick posts to uiHandler because the
     * views may only be changed on the UI thread. With seconds at 60, the first tick shows 59 and
     * leaves seconds at 59. The tick that finds 0, about 60 seconds later, cancels the timer,
     * restores the button text and makes the button clickable.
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
                            // Reattaches a listener that forwards to this activity's onClick, so a
                            // later tap takes the normal get-code path.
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
                        seconds--;
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * Rechecks phone, code and password from the map, then asks the server to verify the SMS code.
     * A result moves on to messagerWiteVerify, while a failure only dismisses the progress dialog.
     */
    public void regist(Map<String,Object> res) {
        final String phone = (String) res.get("phone");
        if (UserUtils.checkAlertPhone(phone)){
            final String code = (String) res.get("code");
            if (UserUtils.checkAlertCode(code)){
                String password = (String) res.get("password");
                if (UserUtils.checkAlertPasswd(password)) {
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
            }
        }
    }
    /**
     * A null or false verification dismisses the dialog and stops. Otherwise the account is
     * created from the phone, code and password fields, and a non-null UserInfo from that call
     * leads to login through postMsg.
     */
    private void messagerWiteVerify(Boolean verify) {
        Boolean isSuccess=verify;
        if (isSuccess == null || !isSuccess) {
            getProgressDialog().dismiss();
            return;
        }else{
            if(isSuccess) {
                if (UserUtils.checkAlertPasswd(password)) {
                    UserApi.registerCreate(phone, code, password, new AutoParserHttpResponseListener<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo user) {
                            if (user != null) {
                                StatisticsApi.registerUser(4);
                                postMsg(phone,password);
                            }
                        }

                        @Override
                        public void onFailed(ResponseMessageBean msgBean) {
                            super.onFailed(msgBean);
                            getProgressDialog().dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * post数据，登录
     */
    private void postMsg(String phone, String password) {
        // "u" holds the phone and "p" holds the MD5 hex of the password, not the plain text; the
        // device token is added only when one is stored.
        Map<String, Object> paramMap = new HashMap<String,Object>();
        paramMap.put("u", phone);
        paramMap.put("p", CodeUtils.getMD5Str(password));

        String deviceToken = SharePerferenceHelper.getDeviceToken();
        if (!StringUtils.isEmpty(deviceToken)) {
            paramMap.put("deviceToken", deviceToken);
        }
        paramMap.put("deviceType", "Android");
        paramMap.put("version", CommonUtils.getVersion());
        UserService userService = serviceLocator.getInstance(UserService.class);
        // Clears any stored user before the login request, so the new login does not start from a
        // previous saved account.
        userService.removeUserInfo();
        userService.login(paramMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no further ticks post updates to the views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * For id 65537 with a non-null UserInfo, connects to the RongCloud server and saves the user's
     * id, nick and avatar URL as a RongAvatar. It then makes the user current and saves it along
     * with the phone entered here. Finally it posts callback 10000003 and runs
     * AppManagerUtils.afterToLogin.
     */
    @Override
    public void onSynCalled(int ulID, SyncParam param) {
       switch (ulID){
           case 65537:
               UserInfo userInfo = (UserInfo)param.data;
               if (userInfo != null){
                   RongCloudUtils.ConntectToRongServer(userInfo);
                   RongAvatar avatar = new RongAvatar(userInfo.getId(),userInfo.getNick(),userInfo.getAvatarUrl());
                   avatar.save();
                   UserService userService = serviceLocator.getInstance(UserService.class);
                   userService.setCurrentUser(userInfo);
                   userService.saveUser();
                   userService.saveUserPhone(phone);
                   uiHandler.postCallback(10000003);
                   com.renlavan.xunbaozl.base.utils.AppManagerUtils.afterToLogin();
               }
       }
    }
}
