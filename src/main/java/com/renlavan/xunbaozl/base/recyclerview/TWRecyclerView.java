/*
 * Abstract RecyclerView subclass that adds only the two constructors, which pass context and
 * attributes straight to RecyclerView.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public abstract class TWRecyclerView extends RecyclerView {

    public TWRecyclerView(Context context) {
        super(context);
    }

    public TWRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
