/*
 * Opens the add-goods-type screen, built by ActionFactory for type 8; it needs only the context,
 * and no jump url is kept.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.snapModule.activity.AddGoodsTypeActivity;

/**
 * 添加标签
 */
public class AddGoodsTypeIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public AddGoodsTypeIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		AddGoodsTypeActivity.toThisActivity(getContext());
	}

}
