/*
 * Binds each FeedVo into an item_dynamic_new_fans row by passing it to DynamicFansUserHead, which
 * does all the rendering, so this adapter keeps no state of its own.
 */
package com.renlavan.dynamicmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.ui.DynamicFansUserHead;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;

import java.util.List;

public class DynamicNewFansAdapter extends DynamicAdapter {


    public DynamicNewFansAdapter(Context context, List<FeedVo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the row root's XML layout params are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_new_fans,  null));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, FeedVo item) {
        DynamicFansUserHead dynamicFansUserHead = (DynamicFansUserHead) vh.getView(R.id.dynamicFansUserHead);
        dynamicFansUserHead.initWithData(item);
    }

}
