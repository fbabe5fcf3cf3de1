/*
 * An abstract subclass of UltimateRecyclerView that only forwards its three constructors, serving
 * as the common parent of BaseRecyclerView and SimpleRecycleView.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class TWRecyclerView extends UltimateRecyclerView {

    public TWRecyclerView(Context context) {
        super(context);
    }

    public TWRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TWRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
