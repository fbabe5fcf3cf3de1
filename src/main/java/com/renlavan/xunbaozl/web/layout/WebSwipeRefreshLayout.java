/*
 * Thin subclass of BaseSwipeRefreshLayout with no behaviour of its own; both constructors forward
 * to the parent, so it can be built in code or from XML.
 */
package com.renlavan.xunbaozl.web.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;

public class WebSwipeRefreshLayout extends BaseSwipeRefreshLayout {
    public WebSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WebSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
