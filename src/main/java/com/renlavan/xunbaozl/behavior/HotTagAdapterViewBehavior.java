/*
 * Binds one hot tag per row, showing its name and, when the count is above zero, the count. The
 * count view is hidden for a zero count and shown again otherwise, because a recycled row may
 * carry the earlier hidden state.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.viewholder.HottagViewHolder;
import com.renlavan.twbase.bean.TagVO;

/**
 * 热门标签适配器
 */
public class HotTagAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
	}
	
	@Override
	public void detach() {
		super.detach();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagVO hotTag = (TagVO) mAdapter.getItem(position);
		HottagViewHolder vh = null;
		if(convertView != null) {
			vh = (HottagViewHolder) convertView.getTag();
		} else {
			vh = new HottagViewHolder();
			convertView = mInflater.inflate(R.layout.item_hot_tag, null);
			vh.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
			vh.tv_tag_count = (TextView) convertView.findViewById(R.id.tv_tag_count);
			convertView.setTag(vh);
		}
		vh.tv_tag_name.setText(hotTag.getName());
		if(hotTag == null || hotTag.getCount() == 0) {
			vh.tv_tag_count.setVisibility(View.GONE);
		} else {
			// recycled views may have been hidden before
			vh.tv_tag_count.setVisibility(View.VISIBLE);
			// Appending "" turns the numeric count into its decimal text.
			vh.tv_tag_count.setText(hotTag.getCount() + "");
		}
		return convertView;
	}
}
