/*
 * Fixes BaseRecyclerAdapter's item type to FeedVo as a shared base for the feed adapters, adding
 * no behavior.
 */
package com.renlavan.dynamicmodule.adapter;

import android.content.Context;

import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public abstract class DynamicAdapter extends BaseRecyclerAdapter<FeedVo> {


    public DynamicAdapter(Context context, List<FeedVo> list) {
        super(context, list);
    }
}
