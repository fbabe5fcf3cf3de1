/*
 * Confirmation-dialog callback. Its OK action sends the logout request and passes itself to
 * LogoutResponseHandler, so the response can reach the SettingActivity it holds. Cancel does
 * nothing.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import com.renlavan.xunbaozl.base.callback.DialogCallBack;
import com.renlavan.xunbaozl.http.RenlaVanApi;

class LogoutDialogCallBack implements DialogCallBack {

    final SettingActivity activity;

    LogoutDialogCallBack(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void okCallback() {
        RenlaVanApi.logoutUser(new LogoutResponseHandler(this));
    }

    @Override
    public void cancelCallback() {

    }
}
