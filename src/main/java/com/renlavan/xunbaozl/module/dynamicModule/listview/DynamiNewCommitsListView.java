/*
 * Comment-message list: supplies a DynamicNewCommitsBehavior for its rows, the empty-state text
 * and image, and the replyMsg endpoint that the base list loads from.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.DynamicNewCommitsBehavior;

/**
 * 消息-评论列表
 */
public class DynamiNewCommitsListView extends DynamicListView {

    private static final String TAG  = DynamiNewCommitsListView.class.getSimpleName();
    public DynamiNewCommitsListView(Context context) {
        super(context);
    }

    public DynamiNewCommitsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseListBehavior initBehavior() {
        // Invoked from the DynamicListView constructors, so it may rely only on state the
        // superclass has already set.
        return new DynamicNewCommitsBehavior(mContext, mAdapter);
    }

    @Override
    protected String getBlankAlert() {
        return "评论都没，定是那宝贝介绍不详细";
    }

    @Override
    protected int getBlankImageDrawable() {
        return R.drawable.comment_defaukt_back;
    }

    @Override
    public String getUrl() {
        // Same endpoint the controller uses for type 3.
        return "http://api.treasure-app.example/v2/msg/replyMsg";
    }
}
