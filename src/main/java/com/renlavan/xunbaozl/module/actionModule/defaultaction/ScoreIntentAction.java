/*
 * Opens this package's page through a market: URI with ACTION_VIEW, and shows a toast instead when
 * no installed app can handle it.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlavan.twbase.utils.ToastUtil;

/**
 * 给我们评分：打开应用市场中本应用的详情页
 */
public class ScoreIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public ScoreIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		// The package name is read from the context at run time, so the link follows the id the
		// app is installed under.
		Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast("未找到应用市场");
		}
	}
}
