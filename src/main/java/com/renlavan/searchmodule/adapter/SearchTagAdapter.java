/*
 * Drives a RecyclerView of search suggestion sections: a hot-search title and tag block and, when
 * history exists, a history title, a history tag block and a clear-history row. Positions double
 * as view types, so getItemViewType mostly returns the position itself, and onCreateViewHolder
 * builds either a title TextView or a word-wrap tag view for each type. The isHasHistoryData flag
 * is set at construction and cleared by the clear row's click. It decides the item count (2 or 5)
 * and which rows are shown, and the base adapter is given null data.
 */
package com.renlavan.searchmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.ui.CategorySearchWordWrapView;
import com.renlavan.searchmodule.ui.HistoryWordWrapView;
import com.renlavan.searchmodule.ui.HotSearchWordWrapView;
import com.renlavan.twbase.bean.HistorySearch;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;

public class SearchTagAdapter extends BaseRecyclerAdapter<ViewHolder> {

	/**
	 * Drives the row count; once history is deleted it is cleared, so later getAdapterItemCount
	 * calls return 2.
	 */
	private boolean isHasHistoryData = false;
	
	/**
	 * When history exists, ids 0 through 4 equal the positions they occupy; the category ids 5 and
	 * 6 are reached only through the remapping in getItemViewType.
	 */
	private static final int HOT_TITLE = 0;
	private static final int HOT_SEARCH = 1;
	private static final int HISTORY_TITLE = 2;
	private static final int HISTORY_SEARCH = 3;
	private static final int CLEAN_HISTORY = 4;
	private static final int CATEGORY_TITLE = 5;
	private static final int CATEGORY_SEARCH = 6;

	public SearchTagAdapter(Context mContext,boolean isHasHistoryData) {
		super(mContext, null);
		this.isHasHistoryData = isHasHistoryData;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Only position 4 needs binding, since every other row is fully built in
		// onCreateViewHolder; position 4 is the clean row only when history exists, hence the flag
		// check.
		switch (position) {
		case CLEAN_HISTORY:
			if(isHasHistoryData) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletes every HistorySearch row, then clears the flag before notifying
						// so the count drops from 5 to 2, matching the three removed positions 2,
						// 3 and 4.
						new Delete().from(HistorySearch.class).execute();
						isHasHistoryData = false;
						notifyItemRangeRemoved(2, 3);
					}
				});
			}
		}
	}

	@Override
	public int getAdapterItemCount() {
		return !isHasHistoryData ? 2 : 5;
	}

	@Override
	public int getItemViewType(int position) {
		// Without history, positions 2 and 3 are remapped to the category types; with history,
		// position equals type. Example: no history and position 3 gives CATEGORY_SEARCH (6).
		if(!isHasHistoryData){
			switch (position) {
			case 2:
				position = CATEGORY_TITLE;
				break;
			case 3:
				position = CATEGORY_SEARCH;
				break;
			}
		}
		return position;
	}

	/**
	 * 创建ViewHolder
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Title types inflate the same ui_text_title layout and differ only in the text they set,
		// while tag types are custom views built in code with the adapter's context.
		switch (viewType) {
		case HOT_SEARCH:
			return new ViewHolder(new HotSearchWordWrapView(mContext));
		case HISTORY_SEARCH:
			return new ViewHolder(new HistoryWordWrapView(mContext));
		case CATEGORY_SEARCH:
			return new ViewHolder(new CategorySearchWordWrapView(mContext));
		case HOT_TITLE:
			 TextView tv_hot = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
			 tv_hot.setText("热门搜索");
			return new ViewHolder(tv_hot);
		case CATEGORY_TITLE:
			 TextView tv_category = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
			 tv_category.setText("全分类");
			return new ViewHolder(tv_category);
		case HISTORY_TITLE:
			 TextView tv_history = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
			 tv_history.setText("历史搜索");
			return new ViewHolder(tv_history);
		case CLEAN_HISTORY:
			return new ViewHolder(mInflater.inflate(R.layout.ui_clean_history, parent, false));
		default:
			return super.onCreateViewHolder(parent, viewType);
		}
	}

}
