/*
 * Shows the third-party login layout only; the controller, content and data hooks are empty, so
 * the screen has no behavior of its own.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;

/**
 * 第三方登录activity
 */
public class ThreeLoginActivity extends BaseActivity{
    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_three_login);
    }

    @Override
    public void initController() {

    }

    @Override
    public void initContent() {

    }

    @Override
    public void initData() {

    }
}
