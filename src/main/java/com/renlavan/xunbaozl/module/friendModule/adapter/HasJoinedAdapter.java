/*
 * List adapter for User rows: it initializes the base adapter with the given context and returns a
 * new HasJoinedAdapterViewBehavior, whose getView renders each item.
 */
package com.renlavan.xunbaozl.module.friendModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.friendModule.behavior.HasJoinedAdapterViewBehavior;

public class HasJoinedAdapter extends BaseViewAdapter {
    public HasJoinedAdapter(Context context){
        this.initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new HasJoinedAdapterViewBehavior();
    }
}
