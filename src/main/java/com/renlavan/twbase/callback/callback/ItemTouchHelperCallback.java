/*
 * Drag-only item touch callback: swiping is turned off, and onMove passes a move to the adapter
 * unless either row is tagged 3.
 */
package com.renlavan.twbase.callback.callback;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.SimpleItemTouchHelperCallback;

/**
 * 滑动效果控制
 */
public class ItemTouchHelperCallback extends SimpleItemTouchHelperCallback {

    protected ItemTouchHelperAdapter mAdapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Example: source tag 1 and target tag 3 returns false, and the adapter is not told; a null
     * source tag skips the check, so the move goes through. Tags read here must be Integer, or the
     * cast throws.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        boolean isActive = true;
        // tag为3的条目不参与拖动
        if (source.itemView.getTag() != null
                && (((Integer) source.itemView.getTag()) == 3 || (((Integer) target.itemView.getTag()) == 3))) {
            isActive = false;
        } else {
            mAdapter.onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
        }
        return isActive;
    }
}
