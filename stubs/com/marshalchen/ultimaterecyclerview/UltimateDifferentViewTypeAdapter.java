/*
 * Stand-in for UltimateRecyclerView's UltimateDifferentViewTypeAdapter (not served by Maven
 * Central): an adapter whose rows come from several DataBinders, one per enum view type; the
 * subclass says which type stands at each position.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class UltimateDifferentViewTypeAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private final Map<Enum, DataBinder> mBinderMap = new HashMap<>();

    public abstract Enum getEnumFromPosition(int position);

    public abstract Enum getEnumFromOrdinal(int ordinal);

    public void putBinder(Enum e, DataBinder binder) {
        mBinderMap.put(e, binder);
    }

    public DataBinder getDataBinder(int viewType) {
        return mBinderMap.get(getEnumFromOrdinal(viewType));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDataBinder(holder.getItemViewType()).bindViewHolder(holder, getBinderPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public int getAdapterItemCount() {
        int count = 0;
        for (DataBinder binder : mBinderMap.values()) {
            count += binder.getItemCount();
        }
        return count;
    }

    /** The index, within its own binder, of the row at this adapter position. */
    public int getBinderPosition(int position) {
        Enum type = getEnumFromPosition(position);
        int binderPosition = -1;
        for (int i = 0; i <= position; i++) {
            if (getEnumFromPosition(i) == type) {
                binderPosition++;
            }
        }
        return binderPosition;
    }

    /** The adapter position of the binder's row binderPosition. */
    public int getPosition(DataBinder binder, int binderPosition) {
        for (int i = 0, count = getItemCount(); i < count; i++) {
            if (mBinderMap.get(getEnumFromPosition(i)) == binder && binderPosition-- == 0) {
                return i;
            }
        }
        return getItemCount();
    }

    public void notifyBinderItemRemoved(DataBinder binder, int binderPosition) {
        notifyItemRemoved(getPosition(binder, binderPosition));
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
