/*
 * Extends TWHorizontalView with addListView. It appends a view to the inherited item list and
 * linear layout, with a right margin of horizontalSpacing, and records that view in lastView.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HasLastHorizoontalView extends TWHorizontalView {
    private View lastView;
    
    public HasLastHorizoontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HasLastHorizoontalView(Context context) {
        super(context);
    }

    public void addListView(View view) {
        // A null view is ignored, and lastView keeps its previous value.
        if(view == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = horizontalSpacing;
        mItemViewList.add(view);
        mLinearLayout.addView(view, params);
        this.lastView = view;
    }
}
