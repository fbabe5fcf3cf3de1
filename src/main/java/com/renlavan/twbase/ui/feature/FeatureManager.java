/*
 * Keeps one static FeatureViewFactory, set by init, and passes each getFeature call to it, so init
 * must run before any getFeature call.
 */
package com.renlavan.twbase.ui.feature;

import android.content.Context;

/**
 * 首页功能模块的管理类
 * 
 *
 */
public class FeatureManager {

	private static FeatureViewFactory mFactory;
	


	public static void init(FeatureViewFactory factory) {
		mFactory = factory;
	}

	public static FeatureView getFeature(int moduleId, Context context) {
		return mFactory.getFeature(moduleId, context);
	}

}
