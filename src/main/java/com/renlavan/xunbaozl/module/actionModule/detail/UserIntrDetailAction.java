/*
 * Opens the user introduction screen with only the id from the held content. The jump URL is not
 * forwarded.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.usermodule.activity.UserIntrActivity;

/**
 * <p>用户介绍页跳转</p>
 */
public class UserIntrDetailAction extends DetailAction {

    public UserIntrDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        UserIntrActivity.toThisActivity(getContext(), getDetailId());
    }
}
