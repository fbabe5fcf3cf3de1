/*
 * A RecyclerView that wraps any adapter passed to setAdapter in a HeaderAdapter, which shows the
 * added header views first, then the wrapped items, then the added footer views. Positions split
 * into [0, headers), [headers, headers + items) and the rest for footers. The view type encodes
 * which header or footer a slot holds. getItemViewType records the position, so that
 * onCreateViewHolder can fetch the matching view. addHeaderView and addFooterView send no change
 * notification, so views added after layout appear only after a full refresh.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import com.renlavan.twbase.recyclerview.ViewHolder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.base.interfac.IInit;

import java.util.ArrayList;
import java.util.List;

public class HeadFootRecyclerView extends RecyclerView implements IInit{

    private List<View> headerViews;
    private List<View> footerViews;
    /**
     * Holds the wrapper, not the adapter that was passed in.
     */
    private Adapter mAdapter;

    public HeadFootRecyclerView(Context context) {
        super(context);
        init();
    }

    public HeadFootRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
    }

    @Override
    public void initData(Object data) {

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper, which registers one more observer on the passed adapter.
        mAdapter = new HeaderAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    public void addHeaderView(View view){
        headerViews.add(view);
    }

    public void addFooterView(View view){
        footerViews.add(view);
    }

    // 视图类型：0及以下为头部(每个头部一种)，1为内容，2及以上为底部(每个底部一种)
    class HeaderAdapter extends Adapter<com.renlavan.twbase.recyclerview.ViewHolder> {
        private Adapter<com.renlavan.twbase.recyclerview.ViewHolder> mAdapter;
        /**
         * The last position given to getItemViewType. onCreateViewHolder depends on RecyclerView
         * asking for that position's type just before it creates the holder.
         */
        private int mPosition;

        public HeaderAdapter(Adapter<com.renlavan.twbase.recyclerview.ViewHolder> adapter) {
            mAdapter = adapter;
            // The wrapped adapter's changes reach RecyclerView through the wrapper, its item
            // positions offset by the header count.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Only the positions are shifted; itemCount is not forwarded, because
                    // notifyItemMoved moves a single item.
                    notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
                }
            });
        }

        @Override
        public com.renlavan.twbase.recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= 0) {
                // Wraps the header view itself. With 2 headers, position 1 has type -1 and gets
                // headerViews.get(1).
                return new com.renlavan.twbase.recyclerview.ViewHolder(headerViews.get(mPosition));
            } else if (viewType == 1) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            } else if (viewType >= 2) {
                // With 2 headers and 5 items, position 8 gives 8 - 2 - 5 = 1, which is the second
                // footer.
                return new com.renlavan.twbase.recyclerview.ViewHolder(footerViews.get(mPosition - headerViews.size() - mAdapter.getItemCount()));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(com.renlavan.twbase.recyclerview.ViewHolder holder, int position) {
            // Header and footer views are used as they are, and nothing is bound to them here.
            if (position < headerViews.size()) {

            } else if (position < mAdapter.getItemCount() + headerViews.size()) {
                // Content positions move down by the header count: with 2 headers, position 2
                // binds item 0.
                mAdapter.onBindViewHolder(holder, position - headerViews.size());
            } else if (position < getItemCount()) {
            }
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + headerViews.size() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 记录位置，供onCreateViewHolder取对应的头部或底部视图
            mPosition = position;
            if (position < headerViews.size()) {
                // Each header and each footer has its own type, so a recycled holder only comes
                // back at its own position.
                return -position;
            } else if (position < mAdapter.getItemCount() + headerViews.size()) {
                return 1;
            } else if (position < getItemCount()) {
                // With 2 headers and 5 items, position 7 (the first footer) gives 2 + 7 - 2 - 5 =
                // 2, and position 8 gives 3.
                return 2 + position - headerViews.size() - mAdapter.getItemCount();
            } else {
                return super.getItemViewType(position);
            }
        }
    }
}
