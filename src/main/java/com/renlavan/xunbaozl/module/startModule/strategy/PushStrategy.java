/*
 * Handles a launch that should go straight to the main screen with a payload, with no splash UI.
 * init captures the payload the same way FirstFowardStrategy does, but keeps it in a field.
 * onResume then opens MainActivity with that payload and finishes the splash. init must run before
 * onResume, or null is passed.
 */
package com.renlavan.xunbaozl.module.startModule.strategy;

import android.content.Intent;

import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.activity.SplashActivity;
import com.renlavan.xunbaozl.receiver.TWPushReceiver;

public class PushStrategy implements SplashAction {

    private SplashActivity splashActivity;
    private String customContent;

    public PushStrategy(SplashActivity activity) {
        splashActivity = activity;
    }

    public void init() {
        initData();
    }

    public void initData() {
        String action = splashActivity.getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            customContent = splashActivity.getIntent().getDataString();
        } else {
            // When neither source gives a value, customContent stays null and that null is
            // registered.
            if (TWPushReceiver.payloadData != null) {
                customContent = TWPushReceiver.payloadData;
                TWPushReceiver.payloadData = null;
            }
        }
        LogUtils.i("GetuiSdk", "first splash register customContent:" + customContent);
        DataLocator.GetInstance().register(R.string.data_playload, customContent);
    }

    @Override
    public void onResume() {
        MainActivity.toThisActivity(splashActivity, customContent);
        splashActivity.finish();
    }

}
