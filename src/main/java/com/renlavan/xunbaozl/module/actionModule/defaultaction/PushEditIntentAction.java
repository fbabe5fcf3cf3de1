/*
 * Opens the push settings screen (PullSettingActivity), built by ActionFactory for type 9, from
 * the context alone.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.settingmodule.activity.PullSettingActivity;

/**
 * 编辑推送
 */
public class PushEditIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public PushEditIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		PullSettingActivity.toThisActivity(getContext());
	}

}
