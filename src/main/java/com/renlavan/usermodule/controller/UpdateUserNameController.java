/*
 * When the UIHandler delivers the user-update message, stores the returned user on the activity,
 * sends its nickname back to the caller under the "nick" extra and finishes. The constructor
 * registers the callback, so onDestroy must remove it.
 */
package com.renlavan.usermodule.controller;

import android.app.Activity;
import android.content.Intent;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.usermodule.activity.UpdateUserNameActivity;

public class UpdateUserNameController implements ISynCallback {

    private UpdateUserNameActivity activity = null;

    private UIHandler uiHandler;

    public UpdateUserNameController(UpdateUserNameActivity activity) {
        this.activity=activity;
        this.uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);

        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_USER);
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        switch (ulID) {
        case CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_USER:
            // The message data must be a UserInfo; the nickname is read from it before the intent
            // is built.
            activity.userinfoData = (UserInfo)param.data;
            activity.nick = activity.userinfoData.getNick();
            Intent intentUserInfo = new Intent();
            intentUserInfo.putExtra("nick", activity.nick);
            // The result is set before finish so the caller receives the nickname extra.
            activity.setResult(Activity.RESULT_OK, intentUserInfo);
            activity.finish();
            break;
        }
    }
    
    public void onDestroy() {
        uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_USER);
    }

}
