/*
 * Adapter for a PinnedSectionListView over a list of SectionItem entries, where each item's type
 * field chooses its view type and type 1 marks a header that stays pinned at the top while
 * scrolling.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.bean.SectionItem;
import com.renlavan.xunbaozl.base.ui.PinnedSectionListView;

import java.util.List;

public class TagSectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	
		private List<SectionItem> items = null;
		private Context mContext = null;
		private LayoutInflater mInflater;
		private int sectionNum = 0;
		
		@Override
		public int getViewTypeCount() {
			// The list view expects view types from 0 to 1, so every SectionItem.type must be one
			// of those.
			return 2;
		}
		
		public TagSectionAdapter(Context context,List<SectionItem> items,int sectionNum) {
			this.mContext = context;
			this.items = items;
			this.sectionNum = sectionNum;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The reported count leaves out sectionNum entries: 10 items with sectionNum 2 give 8
			// rows, so the last two items are never requested.
			return items.size() - sectionNum;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			
			return convertView;
		}
		
		@Override  
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 1;
		}
		
		@Override
		public int getItemViewType(int position) {
			return items.get(position).type;
		}
		
}
