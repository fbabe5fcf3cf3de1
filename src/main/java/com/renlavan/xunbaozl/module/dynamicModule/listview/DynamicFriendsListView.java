/*
 * New-friends feed list: provides a DynamicFriendsBehavior for rows, its empty-state text and
 * image, and the feed list endpoint.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.DynamicFriendsBehavior;

/**
 * 动态-新朋友
 */
public class DynamicFriendsListView extends DynamicListView {

    private static final String TAG  = DynamicFriendsListView.class.getSimpleName();
    public DynamicFriendsListView(Context context) {
        super(context);
    }

    public DynamicFriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseListBehavior initBehavior() {
        // Runs from the superclass constructor, before this class's own initialisers.
        return new DynamicFriendsBehavior(mContext, mAdapter);
    }

    @Override
    protected String getBlankAlert() {
        return "这年头没几个好友还真不行……";
    }

    @Override
    protected int getBlankImageDrawable() {
        return R.drawable.tagdetail_default;
    }

    @Override
    public String getUrl() {
        // Same endpoint the controller uses for type 2.
        return "http://api.treasure-app.example/v2/feed/list";
    }
}
