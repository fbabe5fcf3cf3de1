/*
 * Shows exactly two fixed rows, a shop search bar at position 0 and a user search bar at position
 * 1, both sharing one search key. setSearchKey stores the key and refreshes every row, and
 * onBindViewHolder pushes the key into each row's SearchItemBar; view types equal positions and
 * pick the concrete bar class.
 */
package com.renlavan.searchmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renlavan.searchmodule.itembar.SearchItemBar;
import com.renlavan.searchmodule.itembar.SearchShopItemBar;
import com.renlavan.searchmodule.itembar.SearchUserItemBar;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;

public class SearchTypeAdapter extends BaseRecyclerAdapter<ViewHolder> {
	


	/**
	 * Until this is called, the bars are bound with a null key.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
		notifyDataSetChanged();
	}

	private String searchKey;
	private static final int SEARCH_SHOP = 0;
	private static final int SEARCH_USER = 1;

	
	public SearchTypeAdapter(Context mContext) {
		super(mContext, null);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only builds SearchItemBar subclasses.
		SearchItemBar searchItemBar = (SearchItemBar) holder.itemView;
		searchItemBar.setSearchKey(searchKey);
	}

	@Override
	public int getAdapterItemCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position other than 0 or 1 falls back to the shop type.
		int type = SEARCH_SHOP;
		switch (position) {
		case 0:
			type = SEARCH_SHOP;
			break;
		case 1:
			type = SEARCH_USER;
			break;
		}
		return type;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SearchItemBar view = null;
		switch (viewType) {
		case SEARCH_SHOP:
			view = new SearchShopItemBar(parent.getContext());
			break;
		case SEARCH_USER:
			view = new SearchUserItemBar(parent.getContext());
			break;
		}

		// Views built in code carry no layout params, so full-width, wrap-height RecyclerView
		// params are set before the view is wrapped.
		RecyclerView.LayoutParams rl_param =
				new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(rl_param);
		return new ViewHolder(view);
	}

}
