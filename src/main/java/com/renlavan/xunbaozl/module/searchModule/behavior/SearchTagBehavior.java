/*
 * Binds TagVO rows to item_search_tag views, caching the views in a SearchTagViewHolder stored in
 * the view tag. The tag name is shown in tvTag. Clicking llTag goes through ToTagSaveListenter
 * with tab id 1802, which logs a statistics event and opens TagDetailActivity. The static
 * accessors serve TagDetailClickListener.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.searchModule.viewholder.SearchTagViewHolder;
import com.renlavan.xunbaozl.service.ServiceLocator;

/**
 * 标签搜索结果页
 */
public class SearchTagBehavior extends SearchListBehavior {
	private static final String TAG = "SearchTagBehavior";

	public SearchTagBehavior(Context context, BaseAdapter adapter) {
		super(context, adapter);
	}

	/**
	 * Ignores its argument and returns the UIHandler from the ServiceLocator.
	 */
	static UIHandler getUiHandler(SearchTagBehavior behavior) {
		return ServiceLocator.GetInstance().getInstance(UIHandler.class);
	}

	static Context getContext(SearchTagBehavior behavior) {
		return behavior.mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The adapter must hold TagVO items for this cast to succeed.
		final TagVO tag = (TagVO) mAdapter.getItem(position);
		SearchTagViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_tag, null);
			viewHolder = new SearchTagViewHolder();
			viewHolder.llTag = (LinearLayout) convertView.findViewById(R.id.llTag);
			viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchTagViewHolder) convertView.getTag();
		}
		if (tag != null) {
			if (tag.getName() != null) {
				viewHolder.tvTag.setText(tag.getName());
			} else {
				viewHolder.tvTag.setText("");
			}
			// The listener is cleared when the id is null, so a reused row cannot open the tag it
			// showed before.
			if (tag.getId() != null) {
				viewHolder.llTag.setOnClickListener(new ToTagSaveListenter(1802,tag.getId(),tag.getName()));
			} else {
				viewHolder.llTag.setOnClickListener(null);
			}
		}
		return convertView;
	}

}
