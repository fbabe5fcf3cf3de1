/*
 * Builds rows for the recently used tag list. Each row inflates item_hot_tag and keeps a
 * HottagViewHolder in the view's tag, so recycled rows reuse their looked-up views. Only the tag
 * name is bound. attach and detach just delegate to BaseAdapterViewBehavior, whose inherited
 * mAdapter and mInflater fields getView uses.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.UsedTag;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.viewholder.HottagViewHolder;

public class UsedTagAdapterViewBehavior extends BaseAdapterViewBehavior {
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
		HottagViewHolder myViewHolder;
		// Items must be UsedTag; any other type fails this cast.
		UsedTag hot_Tag = (UsedTag) mAdapter.getItem(position);
		if (convertView != null) {
			// A recycled row already carries its holder from the branch below.
			myViewHolder = (HottagViewHolder) convertView.getTag();
		} else {
			myViewHolder = new HottagViewHolder();
			convertView = mInflater.inflate(R.layout.item_hot_tag, null);
			myViewHolder.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
			myViewHolder.tv_tag_count = (TextView) convertView.findViewById(R.id.tv_tag_count);

			convertView.setTag(myViewHolder);
		}
		myViewHolder.tv_tag_name.setText(hot_Tag.tagName);
		return convertView;
	}
}
