/*
 * Handles a successful logout response. It logs the user out through UserUtils for the activity
 * reached via the dialog callback, then posts callback id 10000003 to that activity's uiHandler.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

class LogoutResponseHandler extends DefaultHttpResponseHandler{

    final LogoutDialogCallBack logoutCallback;

    LogoutResponseHandler(LogoutDialogCallBack logoutCallback){
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onSuccess(String data) {
        UserUtils.logOut(logoutCallback.activity);
        logoutCallback.activity.uiHandler.postCallback(10000003);
    }
}
