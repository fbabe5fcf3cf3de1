/*
 * Opens the phone binding screen, choosing the mode from a type parameter in the jump url.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.xunbaozl.module.actionModule.detail.DetailAction;

import org.json.JSONObject;

/**
 * 手机绑定
 */
public class PhoneBindIntentAction extends DetailAction {

	/**
	 * @param context
	 *            Context
	 */
	public PhoneBindIntentAction(Context context, String url) {
		super(context, url);
	}

	@Override
	public void execute() {
		// The url's query parameters are converted to JSON to look up the type.
		JSONObject json = StringUtils.convertUrlParamToJson(getJumpUrl());
		// With no type parameter, the default binding screen opens.
		if (!json.has("type")) {
			BindPhoneActivity.toThisActivity(getContext());
		} else {
			try {
				int type = json.getInt("type");
				// Only type 3 opens the screen, in mode 2; any other type opens nothing. A type
				// that getInt cannot read is caught, printed, and also opens nothing.
				if (type == 3) {// 提现绑定
					BindPhoneActivity.toThisActivity(getContext(), 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
