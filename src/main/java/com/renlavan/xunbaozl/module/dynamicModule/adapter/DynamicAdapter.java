/*
 * Abstract base for the dynamic-feed adapters that fixes the item type to FeedVo. The subclasses
 * supply the row layout and the binding.
 */
package com.renlavan.xunbaozl.module.dynamicModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public abstract class DynamicAdapter extends BaseRecyclerAdapter<FeedVo> {
    public DynamicAdapter(Context mContext, List<FeedVo> dataList) {
        super(mContext, dataList);
    }
}
