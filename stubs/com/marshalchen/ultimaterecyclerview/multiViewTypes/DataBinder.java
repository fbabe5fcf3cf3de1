/*
 * Stand-in for UltimateRecyclerView's DataBinder (not served by Maven Central): creates and binds
 * the rows of one view type inside an UltimateDifferentViewTypeAdapter.
 */
package com.marshalchen.ultimaterecyclerview.multiViewTypes;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private final UltimateDifferentViewTypeAdapter mDataBindAdapter;

    public DataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    public final void notifyDataSetChanged() {
        mDataBindAdapter.notifyDataSetChanged();
    }

    public final void notifyBinderItemRemoved(int position) {
        mDataBindAdapter.notifyBinderItemRemoved(this, position);
    }
}
