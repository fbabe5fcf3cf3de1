/*
 * Base class for adapters backed by a list, built on UltimateViewAdapter. It keeps the caller's
 * list, reports its size as the item count, and passes the element at each bound position to the
 * subclass's onBindViewHolder(ViewHolder, T). The header hooks are stubbed to mean no header.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import com.renlavan.twbase.recyclerview.ViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.utils.ListUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter <T> extends UltimateViewAdapter<ViewHolder>{

    protected List<T> dataList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context, List<T> data){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list is stored as passed, not copied, so later changes by the caller appear after a
        // notify. A null list would make getAdapterItemCount throw.
        dataList = data;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int i) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // An element that comes back null is not bound, so the holder keeps whatever it showed
        // before.
        T data = ListUtils.getSafeItem(dataList,position);
        if(data != null){
            onBindViewHolder(viewHolder, data);
        }
    }

    public abstract void onBindViewHolder(ViewHolder viewHolder, T t);
}
