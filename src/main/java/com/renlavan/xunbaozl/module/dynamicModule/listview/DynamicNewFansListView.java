/*
 * New-fans list: provides a DynamicNewFansBehavior for rows, its empty-state text and image, and
 * the interestedMsg endpoint.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.DynamicNewFansBehavior;

/**
 * 动态--新粉丝view
 */
public class DynamicNewFansListView extends DynamicListView {

    /**
     * A literal string, so it does not follow a rename of the class.
     */
    private static final String TAG  = "DynamicFansListView";

    public DynamicNewFansListView(Context context) {
        super(context);
    }

    public DynamicNewFansListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseListBehavior initBehavior() {
        return new DynamicNewFansBehavior(mContext, mAdapter);
    }

    @Override
    protected String getBlankAlert() {
        return "征集小伙伴，共同造神龙";
    }

    @Override
    protected int getBlankImageDrawable() {
        return R.drawable.fans_default_back;
    }

    @Override
    public String getUrl() {
        // Same endpoint the controller uses for type 1.
        return "http://api.treasure-app.example/v2/msg/interestedMsg";
    }
}
