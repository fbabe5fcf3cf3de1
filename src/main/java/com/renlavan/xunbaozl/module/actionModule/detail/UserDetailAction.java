/*
 * Opens the other-user screen with the id from the held content and the jump URL, passing null as
 * the third argument.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.usermodule.activity.OtherUserActivity;

/**
 * <p>用户详情跳转</p>
 */
public class UserDetailAction extends DetailAction {

    public UserDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        OtherUserActivity.toThisActivity(getContext(), getDetailId(), null, getJumpUrl());
    }
}
