/*
 * Builds one row of the tag list. When given a recycled view, it reuses that view and its
 * TagViewHolder. Otherwise it inflates item_attag and stores a holder with the image and two text
 * views in the row's tag. It then fills the image, name and view count from the TagVO at that
 * position.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.viewholder.TagViewHolder;
import com.renlavan.xunbaozl.vo.TagVO;

public class AtTagAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder tagVoHolder;
		TagVO tagDiscovery = (TagVO) mAdapter.getItem(position);
		if (convertView != null) {
			// A recycled view carries the TagViewHolder stored by setTag below, so the
			// findViewById lookups are not repeated.
			tagVoHolder = (TagViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_attag, null);
			tagVoHolder = new TagViewHolder();
			tagVoHolder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_tag_photo);
			tagVoHolder.tv_tagname = (TextView) convertView.findViewById(R.id.tv_tag_name);
			tagVoHolder.tv_collect = (TextView) convertView.findViewById(R.id.tv_tag_collect);
			convertView.setTag(tagVoHolder);
		}
        ImageUtils.loadTagImage(tagVoHolder.iv_head_image,tagDiscovery.getAvatarUrl(),mContext);
		tagVoHolder.tv_tagname.setText(tagDiscovery.getName());
		// The view count is added after the label, so a count of 12 shows as 浏览:12.
		tagVoHolder.tv_collect.setText("浏览:"+tagDiscovery.getViewCount());
		return convertView;
	}

}
