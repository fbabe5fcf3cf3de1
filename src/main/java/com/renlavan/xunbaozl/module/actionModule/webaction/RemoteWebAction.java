/*
 * Opens the content URL in the custom web screen in remote mode and forwards the jump URL. It does
 * none of the native-screen routing that AllRemoteWebAction does.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.Context;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.webmodule.activity.CustomWebActivity;

public class RemoteWebAction extends WebAction {

    public RemoteWebAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        CustomWebActivity.toThisActivity(getContext(), CustomWebType.REMOTE, getUrl(), getJumpUrl());
    }
}
