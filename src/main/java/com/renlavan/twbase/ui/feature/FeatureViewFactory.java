/*
 * Creates the FeatureView for a module id, and FeatureManager delegates to it.
 */
package com.renlavan.twbase.ui.feature;

import android.content.Context;

public interface FeatureViewFactory {
	FeatureView getFeature(int moduleId, Context context);
}
