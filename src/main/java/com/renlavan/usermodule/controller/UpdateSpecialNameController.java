/*
 * Listens for the signature-update message on the shared UIHandler; when it arrives, stores the
 * returned user on the activity, returns the new signature to the caller and closes the screen.
 * The constructor registers the callback, so onDestroy must be called to remove it from the
 * handler.
 */
package com.renlavan.usermodule.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.usermodule.activity.UpdateSpecialNameActivity;

public class UpdateSpecialNameController implements ISynCallback {

    private UpdateSpecialNameActivity activity;
    private UIHandler uiHandler;

    public UpdateSpecialNameController(UpdateSpecialNameActivity activity){
        this.activity = activity;
        this.uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_SPECIAL);
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        // Only the registered code is handled; any other id does nothing.
        switch (ulID) {
            case CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_SPECIAL:
                Toast.makeText(activity,"修改成功",Toast.LENGTH_SHORT).show();
                // param.data must hold a UserInfo for this message, or the cast throws.
                activity.userinfoData = (UserInfo)param.data;
                activity.signature = activity.userinfoData.getSignature();
                Intent intentUserInfo = new Intent();
                intentUserInfo.putExtra("signature",activity.signature);
                // The caller reads the "signature" extra.
                activity.setResult(Activity.RESULT_OK, intentUserInfo);
                activity.finish();
                break;
        }
    }
    public void onDestroy(){
        uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_MYLOCAL_UPDATE_SPECIAL);
    }
}
