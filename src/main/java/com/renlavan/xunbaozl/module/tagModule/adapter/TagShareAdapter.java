/*
 * Adapter whose row views are built by a MyLocalShareViewBehavior, with setup done through
 * BaseViewAdapter.initialize.
 */
package com.renlavan.xunbaozl.module.tagModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalShareViewBehavior;

public class TagShareAdapter extends BaseViewAdapter {

    public TagShareAdapter(Context context) {
        initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new MyLocalShareViewBehavior();
    }

}
