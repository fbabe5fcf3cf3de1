/*
 * Stand-in for UltimateRecyclerView's UltimateViewAdapter (com.marshalchen.ultimaterecyclerview),
 * which is not served by Maven Central: a RecyclerView adapter that adds an optional header view
 * at the top and a "load more" footer view at the end around the subclass's own items.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;

import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ItemTouchHelperAdapter {

    public static class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
    }

    protected View customLoadMoreView = null;
    protected View customHeaderView = null;
    protected OnStartDragListener mDragStartListener = null;

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.FOOTER) {
            return getViewHolder(customLoadMoreView);
        } else if (viewType == VIEW_TYPES.HEADER) {
            return getViewHolder(customHeaderView);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return VIEW_TYPES.FOOTER;
        } else if (customHeaderView != null && position == 0) {
            return VIEW_TYPES.HEADER;
        }
        return VIEW_TYPES.NORMAL;
    }

    @Override
    public int getItemCount() {
        int count = getAdapterItemCount();
        if (customHeaderView != null) count++;
        if (customLoadMoreView != null) count++;
        return count;
    }

    public void setCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setCustomHeaderView(View customHeaderView) {
        this.customHeaderView = customHeaderView;
    }

    /** Adds the item to the list at position and tells the view, counting the header row. */
    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(customHeaderView != null ? position + 1 : position);
    }

    public void remove(List<?> list, int position) {
        if (list.size() > 0) {
            list.remove(position);
            notifyItemRemoved(customHeaderView != null ? position + 1 : position);
        }
    }

    public void clear(List<?> list) {
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(customHeaderView != null ? 1 : 0, size);
    }

    public <T> void swapPositions(List<T> list, int from, int to) {
        if (customHeaderView != null) {
            from--;
            to--;
        }
        if (from >= 0 && to >= 0 && from < list.size() && to < list.size()) {
            T item = list.get(from);
            list.set(from, list.get(to));
            list.set(to, item);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        notifyItemRemoved(position);
    }
}
