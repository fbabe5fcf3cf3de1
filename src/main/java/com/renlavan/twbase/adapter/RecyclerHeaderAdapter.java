/*
 * Wraps another adapter and adds one header view at position 0, so the item count is one more than
 * the wrapped adapter's. The header uses view type HEAD_FLAG and is never bound. Other positions
 * go to the wrapped adapter for view types, holder creation and binding.
 */
package com.renlavan.twbase.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.recyclerview.ViewHolder;

public class RecyclerHeaderAdapter extends RecyclerView.Adapter<ViewHolder> {
	
	
	private static final int HEAD_FLAG = -1000;
	private RecyclerView.Adapter<ViewHolder> mAdapter;
	private View mHeaderView;
	
	
	public RecyclerHeaderAdapter(RecyclerView.Adapter<ViewHolder> adapter, View headerView) {
		mAdapter = adapter;
		mHeaderView = headerView;
	}
	
	

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return -1000==viewType?new ViewHolder(mHeaderView):mAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Position 0 is the header, which needs no binding.
		if(position>0){
			mAdapter.onBindViewHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		return mAdapter.getItemCount()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position==0?HEAD_FLAG:mAdapter.getItemViewType(position);
	}

}
