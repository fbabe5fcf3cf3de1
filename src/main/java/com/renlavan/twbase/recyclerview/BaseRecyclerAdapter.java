/*
 * Base for adapters built on UltimateViewAdapter that bind items from a list the caller supplies,
 * holding that list by reference so that moves and dismissals edit it directly. Binding goes from
 * the framework's onBindViewHolder to a position-aware hook and then to a simpler hook, and
 * subclasses override either one. Headers are turned off by returning -1 header ids and null
 * header holders.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.utils.ListUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends UltimateViewAdapter<ViewHolder> {

	protected Context mContext;
	protected List<T> dataList;
	protected LayoutInflater mInflater;

	public BaseRecyclerAdapter(Context context, List<T> dataList) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}


	@Override
	public ViewHolder getViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	public long generateHeaderId(int position) {
		return -1L;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	}

	@Override
	public int getAdapterItemCount() {
		// A null list counts as zero items.
		return dataList!=null ?dataList.size():0;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// When getSafeItem returns null, binding is skipped, so the hooks never receive a null
		// item.
		T t = ListUtils.getSafeItem(dataList,position);
		if(t!=null) {
			onBindViewHolder(holder, position, t);
		}
	}

	public void onBindViewHolder(ViewHolder holder, T t) {

	}

	public void onBindViewHolder(ViewHolder holder, int position, T t){
		onBindViewHolder(holder, t);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		return null;
	}



	public void setOnDragStartListener(OnStartDragListener dragStartListener) {
		mDragStartListener = dragStartListener;
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Reorders the shared list first, then notifies, so the list and the rows stay in
		// agreement.
		swapPositions(dataList, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onItemDismiss(int position) {
		// Removes the item from the same list the caller passed in, then reports that single
		// removal.
		dataList.remove(position);
		notifyItemRemoved(position);
	}

	public List<T> getDataList() {
		return dataList;
	}
}
