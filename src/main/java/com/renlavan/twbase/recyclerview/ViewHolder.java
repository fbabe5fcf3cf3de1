/*
 * RecyclerView holder that caches child views by id in a SparseArray, so findViewById runs once
 * per id for each holder. It also keeps a canDrag flag that, in this code, only its setter
 * touches.
 */
package com.renlavan.twbase.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 所有RecyclerView列表共用的ViewHolder
 * 子view按id查找一次后缓存, 之后的getView直接取缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    /**
     * 是否可拖动排序
     */
    private boolean canDrag = true;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按id取itemView中的子view, 没有时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is not cached, so each later call searches again and still returns
            // null.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }
}
