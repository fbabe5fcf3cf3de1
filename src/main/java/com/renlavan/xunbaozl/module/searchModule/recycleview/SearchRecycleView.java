/*
 * Search landing screen built as a recycler list of hot search words, search history with a clear
 * button, and all categories. On construction it checks whether any HistorySearch row exists and
 * builds the adapter with that flag. The flag picks between 7 items and 4, and the 4-item layout
 * skips the history sections by mapping positions 2 and 3 onto the category types. Clearing
 * history deletes every row, drops the flag and removes the three history items in place.
 */
package com.renlavan.xunbaozl.module.searchModule.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.db.table.HistorySearch;
import com.renlavan.xunbaozl.base.listview.base.SimpleRecycleView;
import com.renlavan.xunbaozl.base.recyclerview.SimpleRecycleAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.searchModule.ui.CategorySearchWordWrapView;
import com.renlavan.xunbaozl.module.searchModule.ui.HistoryWordWrapView;
import com.renlavan.xunbaozl.module.searchModule.ui.HotSearchWordWrapView;

public class SearchRecycleView extends SimpleRecycleView {

	public SearchRecycleView(Context context) {
		super(context);
		init();
	}

	public SearchRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// executeSingle returns one row or null, so a single stored search is enough to show the
		// history sections.
		HistorySearch historySearche = new Select().from(HistorySearch.class).executeSingle();
		setAdapter(new SearchAdapter(mContext,historySearche!=null));
	}
	
	@Override
	protected UltimateViewAdapter newViewAdapter() {
		return null;
	}
	
	/**
	 * When history exists, view types equal positions; onCreateViewHolder builds each section's
	 * view from its type, and only the clear button gets bound behavior.
	 */
	private class SearchAdapter extends SimpleRecycleAdapter{
		
		private static final int HOT_TITLE = 0;
		private static final int HOT_SEARCH = 1;
		private static final int HISTORY_TITLE = 2;
		private static final int HISTORY_SEARCH = 3;
		private static final int CLEAN_HISTORY = 4;
		private static final int CATEGORY_TITLE=5;
		private static final int CATEGORY_SEARCH=6;

		/**
		 * Read by getAdapterItemCount and getItemViewType, so any change to it must be paired with
		 * a matching notify call.
		 */
		private boolean isHasHistoryData=false;

		public SearchAdapter(Context context,boolean isHasHistoryData) {
			super(context);
			this.isHasHistoryData=isHasHistoryData;
		}

		@Override
		public int getAdapterItemCount() {
			return isHasHistoryData?7:4;
		}



		@Override
		public int getItemViewType(int position) {
			// Example without history: position 2 becomes CATEGORY_TITLE (5) and position 3
			// becomes CATEGORY_SEARCH (6), so the list reads hot title, hot words, category title,
			// categories.
			if(!isHasHistoryData){
				switch (position) {
					case 2:
						position = CATEGORY_TITLE;
						break;
					case 3:
						position=CATEGORY_SEARCH;
				}
			}
			return position;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if(isHasHistoryData && position == CLEAN_HISTORY){
				holder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new Delete().from(HistorySearch.class).execute();
						isHasHistoryData=false;
						// Removes positions 2, 3 and 4 (history title, history words, clear
						// button). With the flag now false, the count drops from 7 to 4 and
						// positions 2 and 3 map to the category types, matching the items the
						// recycler keeps.
						notifyItemRangeRemoved(2,3);
					}
				});
			}
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ViewHolder holder;
			switch (viewType) {
				case HOT_TITLE:
					TextView tv_hot = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
					tv_hot.setText("热门搜索");
					holder = new ViewHolder(tv_hot);
					break;
				case HOT_SEARCH:
					HotSearchWordWrapView hotSearchWordWrapView = new HotSearchWordWrapView(mContext);
					holder = new ViewHolder(hotSearchWordWrapView);
					break;
				case HISTORY_TITLE:
					TextView tv_history = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
					tv_history.setText("历史搜索");
					holder = new ViewHolder(tv_history);
					break;
				case HISTORY_SEARCH:
					HistoryWordWrapView historyWordWrapView = new HistoryWordWrapView(mContext);
					holder = new ViewHolder(historyWordWrapView);
					break;
				case CLEAN_HISTORY:
					View v_cleanHistory = mInflater.inflate(R.layout.ui_clean_history, parent, false);
					holder = new ViewHolder(v_cleanHistory);
					break;
				case CATEGORY_TITLE:
					TextView tv_category = (TextView) mInflater.inflate(R.layout.ui_text_title, parent, false);
					tv_category.setText("全分类");
					holder = new ViewHolder(tv_category);
					break;
				case CATEGORY_SEARCH:
					holder = new ViewHolder(new CategorySearchWordWrapView(mContext));
					break;
				default:
					// Any other type falls back to the superclass holder.
					holder = (ViewHolder) super.onCreateViewHolder(parent, viewType);
					break;
			}
			return holder;
		}
		
	}

}
