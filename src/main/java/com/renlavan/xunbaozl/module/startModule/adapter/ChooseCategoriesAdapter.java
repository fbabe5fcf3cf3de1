/*
 * Supplies the base adapter with a category-button view behavior, so each item's row building and
 * click handling happens in ChooseCategoriesBehavior.
 */
package com.renlavan.xunbaozl.module.startModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.startModule.behavior.ChooseCategoriesBehavior;

public class ChooseCategoriesAdapter extends BaseViewAdapter {

    
    /**
     * Calls initialize with the context before any row is built, since the base adapter needs it
     * to create views.
     */
    public ChooseCategoriesAdapter(Context context) {
        initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new ChooseCategoriesBehavior();
    }

}
