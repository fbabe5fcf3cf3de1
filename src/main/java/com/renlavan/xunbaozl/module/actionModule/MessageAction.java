/*
 * Opens the dynamic page; it is built by ActionFactory for type 103 and ignores the jump url.
 */
package com.renlavan.xunbaozl.module.actionModule;

import android.content.Context;

import com.renlavan.dynamicmodule.activity.DynamicActivity;

/**
 * 打开动态页面
 */
public class MessageAction extends BaseAction {

	public MessageAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		DynamicActivity.toThisActivity(getContext());
	}

}
