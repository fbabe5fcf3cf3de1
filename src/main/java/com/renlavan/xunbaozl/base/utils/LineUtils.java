/*
 * Appends thin divider views to a ViewGroup and converts the dp thickness to pixels. Horizontal
 * lines span the parent's width at that height, and vertical ones span its height at that width.
 * Each method returns the added view, or returns null and does nothing when the group is null. The
 * default colour is the bg_gray resource.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.common.utils.DisplayUtils;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;

public class LineUtils {

    public static View addHorizontal(ViewGroup viewGroup, int dp) {
        View view;
        if (viewGroup == null) {
            view = null;
        } else {
            int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
            // FILL_PARENT is the older name of MATCH_PARENT, so the line is as wide as the parent
            // and dpSize is its height.
            ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dpSize);
            view = new View(viewGroup.getContext());
            view.setBackgroundResource(R.color.bg_gray);
            viewGroup.addView(view, ll_param);
        }
        return view;
    }

    /**
     * Like the three-argument form, but the background comes from the residColor resource instead
     * of bg_gray.
     */
    public static View addHorizontal(ViewGroup viewGroup, int dp, int index, int residColor) {
        View view;
        if (viewGroup == null) {
            view = null;
        } else {
            int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
            ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dpSize);
            view = new View(viewGroup.getContext());
            view.setBackgroundResource(residColor);
            // index is the child position where the line is inserted, which shifts later children;
            // -1 appends, as plain addView does.
            viewGroup.addView(view, index, ll_param);
        }
        return view;
    }

    public static View addHorizontal(ViewGroup viewGroup, int dp, int index) {
        View view;
        if (viewGroup == null) {
            view = null;
        } else {
            int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
            ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dpSize);
            view = new View(viewGroup.getContext());
            view.setBackgroundResource(R.color.bg_gray);
            viewGroup.addView(view, index, ll_param);
        }
        return view;
    }

    public static View addVerticle(ViewGroup viewGroup, int dp) {
        View view;
        if (viewGroup == null) {
            view = null;
        } else {
            int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
            // Width and height swap here: dpSize is the thickness across, and the line fills the
            // parent's height.
            ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(dpSize, ViewGroup.LayoutParams.FILL_PARENT);
            view = new View(viewGroup.getContext());
            view.setBackgroundResource(R.color.bg_gray);
            viewGroup.addView(view, ll_param);
        }
        return view;
    }
}
