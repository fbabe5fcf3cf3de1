/*
 * Opens the friends list screen, built by ActionFactory for type 2, using only the context passed
 * at construction.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;

/**
 * 好友列表
 */
public class FriendsIntentAction extends IntentAction {

    /**
     * @param context Context
     */
    public FriendsIntentAction(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        FriendsListActivity.toThisActivity(getContext());

    }

}
