/*
 * Shows the guide screen and stores false under the first-time-use flag as soon as the screen is
 * created. A single visit therefore counts, even if the user leaves without tapping. The enter
 * button opens the main screen and finishes the guide, so back does not return to it.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;

/**
 * 引导页：首次使用时由启动页打开。打开即清除isFirstTimeUse，所以只显示一次；点击进入主页面。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        SharePerferenceHelper.saveBoolean(SharePerferenceHelper.IS_FIRST_TIME_USE, false);
        findViewById(R.id.btn_guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MainActivity.toThisActivity(this, true, false);
        finish();
    }
}
