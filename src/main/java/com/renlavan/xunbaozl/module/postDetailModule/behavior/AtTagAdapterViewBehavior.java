/*
 * Draws rows of a tag list: each row shows a TagVO's image, name and view count, and only the
 * first row shows the title view. Rows reuse convertView through a TagViewHolder stored as its
 * tag.
 */
package com.renlavan.xunbaozl.module.postDetailModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.viewholder.TagViewHolder;

public class AtTagAdapterViewBehavior extends BaseListBehavior{
	
	public AtTagAdapterViewBehavior(Context context, BaseAdapter mAdapter) {
		super(context, mAdapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagVO data = (TagVO) mAdapter.getItem(position);
		TagViewHolder viewholder;
		// A recycled row already carries its holder as tag, set when it was first inflated below.
		if (convertView != null) {
			viewholder = (TagViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_attag, null);
			viewholder = new TagViewHolder();
			viewholder.tvTagTitle = (TextView) convertView.findViewById(R.id.tvTagTitle);
			viewholder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_tag_photo);
			viewholder.tv_tagname = (TextView) convertView.findViewById(R.id.tv_tag_name);
			viewholder.tv_collect = (TextView) convertView.findViewById(R.id.tv_tag_collect);
			convertView.setTag(viewholder);
		}

		if (data != null) {
			// Hidden first because a recycled row may have been row 0 with the title shown; only
			// position 0 turns it back on.
			viewholder.tvTagTitle.setVisibility(View.GONE);
			if(position == 0) {
				viewholder.tvTagTitle.setVisibility(View.VISIBLE);
			}
			ImageUtils.loadTagImage(viewholder.iv_head_image, data.getAvatarUrl(), mContext);
			viewholder.tv_tagname.setText(data.getName());
			// The count is turned into text with a fixed label appended.
			String viewCount = data.getViewCount()+ "浏览";
			viewholder.tv_collect.setText(viewCount);

		}
		return convertView;
	}

}
