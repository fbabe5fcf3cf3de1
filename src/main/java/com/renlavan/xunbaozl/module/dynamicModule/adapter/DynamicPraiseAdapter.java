/*
 * Adapter for recent-like feed items. Rows are inflated from item_dynamic_friends, and each bind
 * hands the whole FeedVo to the row's SupportUserHead.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.dynamicModule.ui.SupportUserHead;

import java.util.List;

/**
 * 最近点赞
 */
public class DynamicPraiseAdapter extends DynamicAdapter {
    public DynamicPraiseAdapter(Context context, List<FeedVo> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Shares this layout and the SupportUserHead binding with DynamicNewCommentAdapter.
        // Inflating without a parent drops the root's layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_friends, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo feedVo) {
        SupportUserHead supportUserHead = (SupportUserHead) holder.getView(R.id.supportUserHead);
        supportUserHead.initWithData(feedVo);
    }
}
