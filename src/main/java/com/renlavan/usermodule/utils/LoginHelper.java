/*
 * Runs the two login flows for one activity, by password or by SMS code. Each flow validates its
 * input, builds a parameter map with device details, calls removeUserInfo and the listener's
 * loginStart, then sends the request. The request runs on the IO scheduler and its result comes
 * back on the main thread to a LoginSubscriber, which both flows share. On a non-null user the
 * subscriber connects to RongCloud, saves an avatar record, stores the user and phone, and posts a
 * login-status change. When the stream completes or fails, it dismisses the progress dialog and
 * calls loginFinal. The listener is optional and must be set before a login starts, or it misses
 * loginStart.
 */
package com.renlavan.usermodule.utils;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.listener.LoginListenter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();
    private BaseActivity baseActivity;
    private UserService userService;
    private LoginListenter loginListenter;

    public LoginHelper(BaseActivity activity) {
        baseActivity = activity;
        // Resolved once, at construction, from the service locator; postMsg and every
        // LoginSubscriber use this instance.
        userService = ServiceLocator.GetInstance().getInstance(UserService.class);
    }

    public void passwdLogin(String phone, String pwd) {
        // When the phone or password check fails, the method returns before the dialog is shown,
        // no request is sent and the listener hears nothing.
        if (!UserUtils.checkPhoneAndPassword(baseActivity,phone,pwd)){
            return;
        }
        // LoginSubscriber dismisses this dialog in onCompleted or onError.
        baseActivity.getProgressDialog().show(true, "登录中");
        postMsg(phone,pwd);
    }

    private void postMsg(final String phone, String password){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("u",phone);
        // The password is sent as its MD5 hash from CodeUtils, under key "p"; the phone goes under
        // "u".
        paramMap.put("p", CodeUtils.getMD5Str(password));
        String deviceToken = SharePerferenceHelper.getDeviceToken();
        // The deviceToken key is added only when a non-empty token is stored; deviceType and
        // version are always added.
        if(!StringUtils.isEmpty(deviceToken)){
            paramMap.put("deviceToken",deviceToken);
        }
        paramMap.put("deviceType","Android");
        paramMap.put("version", ApkUtils.getVersion(baseActivity));
        // This runs before the request, so whatever removeUserInfo removes stays removed even if
        // the login then fails.
        userService.removeUserInfo();
        if(loginListenter != null){
            loginListenter.loginStart();
        }
        // The network call runs on the IO scheduler; callbacks come back on the Android main
        // thread because they touch the dialog, toasts and activities.
        RetrofitHelper.getApi().login(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(phone));
    }



    public LoginListenter getLoginListenter() {
        return loginListenter;
    }

    public void setLoginListenter(LoginListenter loginListenter) {
        this.loginListenter = loginListenter;
    }

    /**
     * Both login paths use this subscriber; it keeps the phone so that onNext can save it with the
     * user.
     */
    private class LoginSubscriber extends Subscriber<UserInfo> {
        private String phone;
        public LoginSubscriber(String phone){
            this.phone = phone;
        }

        @Override
        public void onCompleted() {
            // In RxJava a stream ends with either onCompleted or onError, so the dialog is
            // dismissed and loginFinal is called once per request, on either path.
            baseActivity.getProgressDialog().dismiss();
            if(loginListenter != null){
                loginListenter.loginFinal();
            }
        }

        @Override
        public void onError(Throwable e) {
            baseActivity.getProgressDialog().dismiss();
            // The throwable's message is shown as-is; when it has no message, the toast gets a
            // null string.
            ToastUtil.showToast(e.getMessage());
            if(loginListenter != null){
                loginListenter.loginFinal();
            }
        }


        @Override
        public void onNext(UserInfo userInfo) {
            // A null user stores nothing, but onCompleted still runs afterwards and closes the
            // dialog.
            if(userInfo != null){
                RongCloudUtils.ConntectToRongServer(userInfo);

                RongAvatar avatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
                avatar.save();

                // setCurrentUser comes before saveUser, so saveUser works on the new user; the
                // status-change callback is posted only after the user and phone are stored.
                userService.setCurrentUser(userInfo);
                userService.saveUser();
                userService.saveUserPhone(phone);
                ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
                ActivityUtils.afterToLogin();
            }
        }
    }

    /**
     * The phone is checked first, then the code; the first failing check ends the call. Unlike
     * passwdLogin, this path shows no progress dialog.
     */
    public void codeLogin(String phone, String smsCode) {
        if(!UserUtils.checkAlertPhone(phone)){
            return;
        }
        if(!UserUtils.checkAlertCode(smsCode)){
            return;
        }
        requestCodeLogin(phone,smsCode);
    }

    private void requestCodeLogin(String phone, String smsCode) {
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("mobile",phone);
        paramMap.put("smsCode",smsCode);
        String deviceToken = SharePerferenceHelper.getDeviceToken();
        if(!StringUtils.isEmpty(deviceToken)){
            paramMap.put("deviceToken",deviceToken);
        }
        paramMap.put("deviceType","Android");
        paramMap.put("version", ApkUtils.getVersion(baseActivity));
        // This local lookup shadows the field of the same name; both come from the same service
        // locator call.
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        userService.removeUserInfo();
        if(loginListenter != null){
            loginListenter.loginStart();
        }
        // This endpoint takes the keys "mobile" and "smsCode" instead of "u" and "p", but its
        // result goes to the same LoginSubscriber.
        RetrofitHelper.getApi().validateDynamicLogin(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(phone));

    }
}
