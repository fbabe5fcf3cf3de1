/*
 * Opens the settings screen, built by ActionFactory for type 5, passing a true flag unchanged.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.settingmodule.activity.SettingActivity;

/**
 * 设置
 */
public class SettingIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public SettingIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		SettingActivity.toThisActivity(getContext(), true);
	}

}
