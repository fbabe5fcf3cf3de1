/*
 * Opens the account binding screen from the user module, using only the stored context and
 * ignoring any url.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.usermodule.activity.AccountBindActivity;

/**
 * 账号绑定
 */
public class AccountBindIntentAction extends IntentAction {

	public AccountBindIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		AccountBindActivity.toThisActivity(getContext());
	}

}
