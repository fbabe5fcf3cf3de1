/*
 * Opens the disclaimer page indirectly: it builds a remote web jump url and dispatches that url
 * again instead of starting a screen itself.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.xunbaozl.R;

/**
 * 潜规则
 */
public class DisclaimerurlIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public DisclaimerurlIntentAction(Context context) {
		super(context);
	}
	@Override
	public void execute() {
		// The url is built from the disclaimer url constant and the disclaimer string resource,
		// then handed to ActionUtils.notificationAction for dispatch.
		String url = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.DISCLAIMERURL, RenlaVanApplication.getInstance().getResources().getString(R.string.disclaimer));
		ActionUtils.notificationAction(getContext(), url);
	}
}
