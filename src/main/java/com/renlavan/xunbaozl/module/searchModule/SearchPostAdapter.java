/*
 * An adapter whose only customization is to give each row a SearchPostBehavior, which does the
 * view binding.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class SearchPostAdapter extends BaseViewAdapter {

    private static final String TAG = "SearchPostAdapter";

    public SearchPostAdapter(Context context) {
        initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new SearchPostBehavior();
    }

}
