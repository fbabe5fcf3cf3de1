/*
 * Adapter for new-comment feed items. Rows are inflated from item_dynamic_friends, and all binding
 * is left to the row's SupportUserHead view, which receives the whole FeedVo.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.dynamicModule.ui.SupportUserHead;

import java.util.List;

public class DynamicNewCommentAdapter extends DynamicAdapter {
    public DynamicNewCommentAdapter(Context context, List<FeedVo> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Uses the same layout and binding as DynamicPraiseAdapter. The null parent means the
        // root's layout params are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_friends, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo feedVo) {
        SupportUserHead supportUserHead = (SupportUserHead) holder.getView(R.id.supportUserHead);
        supportUserHead.initWithData(feedVo);
    }
}
