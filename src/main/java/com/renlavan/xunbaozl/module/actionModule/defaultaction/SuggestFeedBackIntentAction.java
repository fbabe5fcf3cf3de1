/*
 * Opens the suggestion feedback screen, built by ActionFactory for type 10, using only the stored
 * context.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.settingmodule.activity.SuggestFeedBackActivity;

/**
 * 意见反馈
 */
public class SuggestFeedBackIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public SuggestFeedBackIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		SuggestFeedBackActivity.toThisActivity(getContext());
	}

}
