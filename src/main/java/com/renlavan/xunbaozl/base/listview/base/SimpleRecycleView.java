/*
 * A RecyclerView base with a vertical linear layout, fade-in item animation and an adapter built
 * by the subclass, with no paging, refresh or network loading.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.FadeInUpAnimator;

public abstract class SimpleRecycleView extends TWRecyclerView {

    protected Context mContext;
    
    public SimpleRecycleView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    
    public SimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Runs after mContext is set, so newViewAdapter may use mContext, but the subclass's own
     * fields are still uninitialized at this point.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setItemAnimator(new FadeInUpAnimator());
        UltimateViewAdapter adapter = newViewAdapter();
        setAdapter(adapter);
    }
    
    
    protected abstract UltimateViewAdapter newViewAdapter();
}
