/*
 * Opens the user's collection screen through CollectActivity.start, built by ActionFactory for
 * type 25, passing only the stored context.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.usermodule.activity.CollectActivity;

/**
 * 我的收藏
 * Action
 */
public class CollectIntentAction extends IntentAction {

    private static final String TAG = CollectIntentAction.class.getSimpleName();

    public CollectIntentAction(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        CollectActivity.start(getContext());
    }

}
