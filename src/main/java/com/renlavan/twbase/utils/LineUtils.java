/*
 * Appends thin divider views to a ViewGroup. Horizontal dividers span the parent's width and
 * vertical ones its height, with the thickness given in dp and converted to pixels. Each method
 * returns the added view, or null when the group is null; only the three addHorizontal overloads
 * log that case.
 */
package com.renlavan.twbase.utils;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

public class LineUtils {
    
    private static final String TAG = LineUtils.class.getSimpleName();
    
    public static View addHorizontal(ViewGroup viewGroup, final int dp) {
        if(viewGroup == null) {
            LogUtils.e(TAG, "viewGroup == null");
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        // Plain LayoutParams carry no margins; the parent converts them to its own type when they
        // fail its checks.
        ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSize);
        View view = new View(viewGroup.getContext());
        view.setBackgroundResource(R.color.bg_gray_line);
        viewGroup.addView(view,ll_param);
        return view;
    }
    
    public static View addHorizontal(ViewGroup viewGroup, final int dp, int index,int residColor) {
        if(viewGroup == null) {
            LogUtils.e(TAG, "viewGroup == null");
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSize);
        View view = new View(viewGroup.getContext());
        // residColor is a color resource id, not a color value, since it goes through
        // setBackgroundResource.
        view.setBackgroundResource(residColor);
        // index places the line among existing children, e.g. 0 puts it first and -1 appends it.
        viewGroup.addView(view,index,ll_param);
        return view;
    }
    
    public static View addHorizontal(ViewGroup viewGroup, final int dp, int index) {
        if(viewGroup == null) {
            LogUtils.e(TAG, "viewGroup == null");
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSize);
        View view = new View(viewGroup.getContext());
        view.setBackgroundResource(R.color.bg_gray_line);
        // Same as the coloured overload, but fixed to the gray line color.
        viewGroup.addView(view,index,ll_param);
        return view;
    }
    
    public static View addVerticle(ViewGroup viewGroup, final int dp) {
        if(viewGroup == null) {
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        // For vertical lines the dp size becomes the width and the height matches the parent.
        ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(dpSize, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(viewGroup.getContext());
        view.setBackgroundResource(R.color.bg_gray_line);
        viewGroup.addView(view,ll_param);
        return view;
    }
    
    public static View addVerticle(ViewGroup viewGroup, final int dp, int topAndBottomMargin) {
        if(viewGroup == null) {
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        ViewGroup.MarginLayoutParams ll_param = new ViewGroup.MarginLayoutParams(dpSize, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margin is used as given, in raw pixels, while the thickness is converted from dp;
        // e.g. dp 1 with margin 10 leaves a 10px gap above and below. It takes effect only in
        // parents whose layout honours MarginLayoutParams.
        ll_param.topMargin = topAndBottomMargin;
        ll_param.bottomMargin = topAndBottomMargin;
        View view = new View(viewGroup.getContext());
        view.setBackgroundResource(R.color.bg_gray_line);
        viewGroup.addView(view,ll_param);
        return view;
    }
    
    public static View addHorizontalWithMargin(ViewGroup viewGroup, final int dp, int leftAndRihtMargin) {
        if(viewGroup == null) {
            return null;
        }
        int dpSize = DisplayUtils.dip2px(viewGroup.getContext(), dp);
        ViewGroup.MarginLayoutParams ll_param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSize);
        // Insets the line by the same pixel amount on the left and the right.
        ll_param.leftMargin = leftAndRihtMargin;
        ll_param.rightMargin = leftAndRihtMargin;
        View view = new View(viewGroup.getContext());
        view.setBackgroundResource(R.color.bg_gray_line);
        viewGroup.addView(view,ll_param);
        return view;
    }
    
    
}
