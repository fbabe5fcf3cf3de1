/*
 * ViewPager with no behaviour of its own; the constructor only hands context and attributes to
 * ViewPager.
 */
package com.renlavan.xunbaozl.base.ui.galleryView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 画廊的翻页：比外层窄，外层不裁剪子视图，两侧露出相邻的页
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
