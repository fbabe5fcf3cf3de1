/*
 * Opens the artisans tag screen, built by ActionFactory for type 15; it uses only the context, and
 * the url is dropped.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.featureModule.ArtisansTagActivity;

/**
 * 匠人标签
 */
public class ArtisansTagIntentAction extends IntentAction {

	/**
	 * @param context Context
	 */
	public ArtisansTagIntentAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		ArtisansTagActivity.toThisActivity(getContext());
	}

}
