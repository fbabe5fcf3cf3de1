/*
 * Binds each FeedVo into an item_dynamic_friends row by handing it to SupportUserHead, which does
 * all the rendering, exactly as DynamicPraiseAdapter does.
 */
package com.renlavan.dynamicmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.ui.SupportUserHead;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.recyclerview.ViewHolder;

import java.util.List;

public class DynamicNewCommentAdapter extends DynamicAdapter {

    public DynamicNewCommentAdapter(Context context, List<FeedVo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the row root's XML layout params are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_dynamic_friends,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeedVo item) {
        SupportUserHead supportUserHead = (SupportUserHead) holder.getView(R.id.supportUserHead);
        supportUserHead.initWithData(item);
    }
}
