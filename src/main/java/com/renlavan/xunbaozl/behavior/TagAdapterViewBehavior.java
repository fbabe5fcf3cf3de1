/*
 * Renders each discovery tag row from a TagDiscoveryVO. The row shows the tag's image, name, share
 * and favorite counts, a strip of post thumbnails, and a collect toggle. A recycled row reuses its
 * TagViewHolder, and a new row is inflated from item_discovery_tag. The toggle state and ids live
 * in view tags that the ViewUtils collect helpers work with.
 */
package com.renlavan.xunbaozl.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.TagViewHolder;
import com.renlavan.twbase.bean.DiscoveryTagVO;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

public class TagAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagDiscoveryVO tagDiscovery =  (TagDiscoveryVO) mAdapter.getItem(position);
		TagViewHolder holder = null;
		if (convertView != null) {
			holder = (TagViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_discovery_tag, null);
			holder = new TagViewHolder();
			holder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_head_image);
			holder.tv_tagname = (TextView) convertView.findViewById(R.id.tv_tagname);
			holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
			holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			holder.iv_collect = (ImageView) convertView.findViewById(R.id.iv_collect);
			convertView.setTag(holder);
		}
		// When the item or its tag VO is null, the row is returned unchanged.
		if (tagDiscovery != null && tagDiscovery.getTagVO() != null) {
			DiscoveryTagVO tagEntity = tagDiscovery.getTagVO();
			ImageUtils.loadTagImage(holder.iv_head_image,
					tagEntity.getAvatarUrl(), mContext, tagEntity.getId());
			holder.tv_tagname.setText(tagEntity.getName());
			// Each count follows a fixed label, for example a tag with 12 posts reads as the label
			// plus " 12".
			holder.tv_share.setText("分享 " + tagDiscovery.getTagPostCount());
			holder.tv_collect
					.setText("收藏 " + tagDiscovery.getTagFavoriteCount());
			// Removes the thumbnails from the previous binding before the strip is refilled.
			holder.ll_babys.removeAllViews();
			// getPostList must not be null here. An empty list hides the strip, but the inherited
			// initImageLinearLayout still runs.
			if (tagEntity.getPostList().size() == 0) {
				holder.ll_babys.setVisibility(View.GONE);
			} else {
				holder.ll_babys.setVisibility(View.VISIBLE);
			}
			initImageLinearLayout(holder.ll_babys,
					tagEntity.getPostList(), ImageService.ImageType.SHARE_IMG);
			// The tag records 1 for favorited and 0 otherwise, and the keyed tags carry the tag
			// entity and its id.
			if (tagEntity.getFavorited()) {
				holder.iv_collect.setTag(1);
			} else {
				holder.iv_collect.setTag(0);
			}
			holder.iv_collect.setTag(R.id.iv_collect, tagEntity);
			holder.iv_collect.setTag(R.string.collect_id, tagEntity.getId());
			// The toggle state is set before the click listener is added, and both work on the
			// same tagged view.
			ViewUtils.initItemCollectToggle(holder.iv_collect);
			ViewUtils.addCollectClickListener(holder.iv_collect,mContext,tagEntity.getId());
		}
		return convertView;
	}

}
