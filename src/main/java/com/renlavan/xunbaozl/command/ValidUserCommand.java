/*
 * Command that checks for a logged-in user and, when none is found, opens the login screen from
 * whichever activity is currently tracked as the foreground one.
 */
package com.renlavan.xunbaozl.command;

import android.app.Activity;

import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.common.app.AppManager;

/**
 * 点击操作之前是否登录
 */
public class ValidUserCommand implements ICommand{

    @Override
    public void execute() {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        // A missing UserService is treated the same as having no current user, so both cases lead
        // to the login screen.
        if(userService != null && userService.getCurrentUser() != null) {
            return ;
        }
        Activity activity = AppManager.getInstance().getCurrentActivity();
        // With no current activity there is nothing to start the login screen from, so the command
        // quietly does nothing.
        if(activity != null) {
            IntentManager.toActivity(activity, LoginActivity.class);
        }
    }

}
