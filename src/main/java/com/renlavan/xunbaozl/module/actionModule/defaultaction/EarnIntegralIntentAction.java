/*
 * Opens the earn-points screen, built by ActionFactory for type 4.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;

/**
 * 赚积分
 */
public class EarnIntegralIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public EarnIntegralIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		// The true flag is forwarded unchanged to EarnIntegralActivity.
		EarnIntegralActivity.toThisActivity(getContext(), true);
	}
}
