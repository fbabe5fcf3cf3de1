/*
 * Builds each tag row of the search list and makes it open that tag's detail screen. attach
 * fetches the UIHandler used on click. getView reuses the row's SearchTagViewHolder, shows the
 * tag's name, and sets or clears the row's click listener depending on whether the tag has an id.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.TagDetailActivity;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.vo.TagVO;

public class SearchTagBehavior extends BaseAdapterViewBehavior {

	private static final String TAG = SearchTagBehavior.class.getSimpleName();
	private UIHandler uiHandler;
	
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TagVO tag = (TagVO) mAdapter.getItem(position);
		SearchTagViewHolder viewHolder;
		// A new row is inflated and its view lookups are cached in its tag; a recycled row takes
		// the cached holder back.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_search_tag, null);
			viewHolder = new SearchTagViewHolder();
			viewHolder.llTag = (LinearLayout) convertView.findViewById(R.id.llTag);
			viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tvTag);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SearchTagViewHolder) convertView.getTag();
		}
		if(tag != null ){
			if(tag.getName() != null){
				viewHolder.tvTag.setText(tag.getName());
			}else{
				// The text is blanked so a recycled row never keeps showing the name of the tag it
				// held before.
				viewHolder.tvTag.setText("");
			}
			if(tag.getId() != null){
				viewHolder.llTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("tagId", tag.getId());
						// Posts callback 4511 with no data, then starts TagDetailActivity with the
						// tag id under key tagId.
						uiHandler.postCallback(4511, null);
						IntentManager.toActivity(mContext, TagDetailActivity.class, bundle);
					}
				});
			}else{
				// The listener is cleared so a recycled row cannot open the tag it showed before.
				viewHolder.llTag.setOnClickListener(null);
			}
		}
		return convertView;
	}
	
}
