/*
 * Renders each recently used tag row from a UsedTagModel, reusing a HottagViewHolder or inflating
 * item_hot_tag. attach and detach only pass through to the base class.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.db.model.UsedTagModel;
import com.renlavan.xunbaozl.viewholder.HottagViewHolder;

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
		UsedTagModel hotTag = (UsedTagModel) mAdapter.getItem(position);
		HottagViewHolder holder = null;
		// 判断View 是否为null,如果为null，则通过LayouInflater infalteview
		if (convertView != null) {
			// A recycled row already holds its HottagViewHolder in the view tag set when it was
			// inflated.
			holder = (HottagViewHolder) convertView.getTag();
		} else {
			holder = new HottagViewHolder();
			convertView = mInflater.inflate(R.layout.item_hot_tag, null);
			// 找到相应的textview
			holder.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.tv_tag_count = (TextView) convertView.findViewById(R.id.tv_tag_count);
			convertView.setTag(holder);
		}
		// The name comes straight from the model's tagName field, and a null item would throw
		// here.
		holder.tv_tag_name.setText(hotTag.tagName);
		return convertView;
	}

}
