/*
 * A base UltimateViewAdapter that stores a Context and a LayoutInflater for subclasses and fills
 * in the header methods with no-header defaults. Unlike BaseRecyclerAdapter, it keeps no data
 * list, so subclasses supply their own item count and binding.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import com.renlavan.twbase.recyclerview.ViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public abstract class SimpleRecycleAdapter extends UltimateViewAdapter<ViewHolder>{

    protected Context mContext;
    protected LayoutInflater mInflater;

    public SimpleRecycleAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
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
}
