/*
 * Opens the about-us screen from the settings module, using only the stored context and ignoring
 * any url.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.settingmodule.activity.AboutUsActivity;

/**
 * 关于我们
 */
public class AboutUsIntentAction extends IntentAction {

	public AboutUsIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		AboutUsActivity.toThisActivity(getContext());
	}

}
