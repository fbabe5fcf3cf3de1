/*
 * Opens the user info activity with the held context. No id or URL is passed, so no jump data
 * reaches that screen.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.usermodule.activity.UserInfoActivity;

public class UserInfoIntentAction extends IntentAction {

    public UserInfoIntentAction(Context context) {
        super(context);
    }
    
    @Override
    public void execute() {
        UserInfoActivity.toThisActivity(getContext());
    }
}
