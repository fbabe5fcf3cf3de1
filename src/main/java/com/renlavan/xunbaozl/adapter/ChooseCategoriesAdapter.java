/*
 * Adapter whose rows are built by ChooseCategoriesBehavior, which the constructor creates and
 * attaches by calling initialize.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.ChooseCategoriesBehavior;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class ChooseCategoriesAdapter extends BaseViewAdapter {

	public ChooseCategoriesAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new ChooseCategoriesBehavior();
	}

}
