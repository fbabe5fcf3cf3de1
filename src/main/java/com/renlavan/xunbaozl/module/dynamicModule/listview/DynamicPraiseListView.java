/*
 * Praise-message list: provides a DynamicLikeBehavior for rows through initBehavior, the praiseMsg
 * endpoint, and its empty-state text and image.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.DynamicLikeBehavior;

/**
 * 动态-赞我的
 */
public class DynamicPraiseListView extends DynamicListView{

    private static final String TAG  = DynamicPraiseListView.class.getSimpleName();

    /**
     * Declares its own mBehavior, which hides the inherited one of the same name. Rows are drawn
     * through the inherited field that initBehavior fills.
     */
    private DynamicLikeBehavior mBehavior;

    public DynamicPraiseListView(Context context) {
        super(context);
    }

    public DynamicPraiseListView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseListBehavior initBehavior() {
        return new DynamicLikeBehavior(mContext, mAdapter);
    }

    @Override
    public String getUrl() {
        // Same endpoint the controller uses for type 0.
        return "http://api.treasure-app.example/v2/msg/praiseMsg";
    }

    @Override
    protected String getBlankAlert() {
        return "没被赞过？分享宝贝震震他们";
    }

    @Override
    protected int getBlankImageDrawable() {
        return R.drawable.tagdetail_default;
    }
}
