/*
 * Supplies list rows through NotifyAdapterViewBehavior; the constructor runs the base no-argument
 * setup before initialize(context), and createViewBehavior returns a new behavior instance on
 * every call.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.NotifyAdapterViewBehavior;

public class NotifyAdapter extends BaseViewAdapter {

    public NotifyAdapter(Context context) {
        super();
        initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new NotifyAdapterViewBehavior();
    }
}
