/*
 * Opens the wallet activity using the held context. No id or URL is passed along, so the screen
 * opens the same way for every jump.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.walletmodule.activity.WalletActivity;

public class WalletIntentAction extends IntentAction {

	private static final String TAG = WalletIntentAction.class.getSimpleName();

    public WalletIntentAction(Context context) {
        super(context);
    }

    @Override
    public void execute() {
    	WalletActivity.toThisActivity(getContext());
    }

}
