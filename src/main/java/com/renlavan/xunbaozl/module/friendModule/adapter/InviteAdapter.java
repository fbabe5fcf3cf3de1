/*
 * List adapter for phone contacts: it initializes the base adapter with the given context and
 * returns a new InviteAdapterViewBehavior, whose getView renders each Contact row with an invite
 * button.
 */
package com.renlavan.xunbaozl.module.friendModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.friendModule.behavior.InviteAdapterViewBehavior;

public class InviteAdapter extends BaseViewAdapter {
    public InviteAdapter(Context context){
        this.initialize(context);
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new InviteAdapterViewBehavior();
    }
}
