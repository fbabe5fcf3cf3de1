/*
 * A base list that sets a vertical LinearLayoutManager, a fade-in-up item animator and an adapter
 * that subclasses supply through newViewAdapter.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;

public abstract class SimpleRecycleView extends RecyclerViewLayout {

    protected Context mContext;

    public SimpleRecycleView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public SimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Runs after the parent constructor has inflated the recycler, so the setters have a target.
     * mContext is set just before this call. newViewAdapter is called during construction, before
     * subclass field initializers run, so implementations can't rely on those fields.
     */
    private void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setItemAnimator(new FadeInUpAnimator());
        UltimateViewAdapter adapter = newViewAdapter();
        setAdapter(adapter);
    }
    protected abstract UltimateViewAdapter newViewAdapter();
}
