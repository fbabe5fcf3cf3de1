/*
 * Opens the robots manager screen, built by ActionFactory for type 26, with only the stored
 * context and no url parameters.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.robotsModule.RobotsManagerActivity;

/**
 * 机器人管理
 * Action
 */
public class RobotsManagerIntentAction extends IntentAction {

    private static final String TAG = RobotsManagerIntentAction.class.getSimpleName();

    public RobotsManagerIntentAction(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        RobotsManagerActivity.toThisActivity(getContext());
    }

}
