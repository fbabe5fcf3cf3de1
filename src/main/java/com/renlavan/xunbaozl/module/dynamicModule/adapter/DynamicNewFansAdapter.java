/*
 * Adapter for new-fan feed items. Rows come from item_dynamic_new_fans, and each bind passes the
 * whole FeedVo to the row's DynamicFansUserHead, which does all of the view setup.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.dynamicModule.ui.DynamicFansUserHead;

import java.util.List;

/**
 * 新增粉丝
 */
public class DynamicNewFansAdapter extends DynamicAdapter{
    public DynamicNewFansAdapter(Context context, List<FeedVo> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout params from the layout root are dropped.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_new_fans, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo feedVo) {
        DynamicFansUserHead dynamicFansUserHead = (DynamicFansUserHead) holder.getView(R.id.dynamicFansUserHead);
        dynamicFansUserHead.initWithData(feedVo);
    }
}
