/*
 * Builds a discovery tag row with an avatar, a name, share and subscription counts, a strip of
 * post thumbnails and a collect toggle. Each new row gets a TagViewHolder cached in the view's
 * tag. The holder keeps the looked-up child views and three white FIT_XY image views that are
 * created once per row and reused by initImageLinearLayout on every rebind.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.TagViewHolder;
import com.renlavan.xunbaozl.vo.DiscoveryTagVO;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

public class TagAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagDiscoveryVO tagDiscovery = (TagDiscoveryVO) mAdapter.getItem(position);
		TagViewHolder holder;
		if (convertView != null) {
			// Recycled rows reuse the holder that setTag stored when the row was first inflated.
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
			TWMultiImageView[] images = new TWMultiImageView[] { getImage(), getImage(), getImage() };
			holder.images = images;
			convertView.setTag(holder);
		}

		// When the item or its tag entity is null, the row is returned as is and still shows what
		// it last displayed.
		if (tagDiscovery != null && tagDiscovery.getTagVO() != null) {
			final DiscoveryTagVO tagEntity = tagDiscovery.getTagVO();
			// The avatar is reloaded only when the URL stored under image_url_tag differs from
			// this tag's URL. A row recycled from a tag with the same avatar URL skips the load.
			if (holder.iv_head_image.getTag(R.id.image_url_tag) == null || !holder.iv_head_image.getTag(R.id.image_url_tag).equals(tagEntity.getAvatarUrl())) {
				ImageUtils.loadTagImage(holder.iv_head_image, tagEntity.getAvatarUrl(), mContext,tagEntity.getId());
				holder.iv_head_image.setTag(R.id.image_url_tag, tagEntity.getAvatarUrl());
			}
			holder.tv_tagname.setText(tagEntity.getName());
			holder.tv_share.setText("分享 " + tagDiscovery.getTagPostCount());
			holder.tv_collect.setText("订阅 " + tagDiscovery.getTagFavoriteCount());

			//宝贝图片
			holder.ll_babys.removeAllViews();
			// getPostList must not be null here; an empty list hides the thumbnail strip.
			if (tagEntity.getPostList().size() == 0) {
				holder.ll_babys.setVisibility(View.GONE);
			} else {
				holder.ll_babys.setVisibility(View.VISIBLE);
			}
			initImageLinearLayout(holder.ll_babys, holder.images,
                    tagEntity.getPostList(), ImageService.ImageType.SHARE_IMG_SQUARE, true);
			
			// The integer tag holds 1 or 0 for the favorited state, and the entity and id go under
			// separate keys. All three are set before the ViewUtils toggle and click helpers run,
			// since those helpers receive only the view and the id.
			if(tagEntity.getFavorited()){
				holder.iv_collect.setTag(1);
			} else {
				holder.iv_collect.setTag(0);
			}

			holder.iv_collect.setTag(R.id.iv_collect, tagEntity);
			holder.iv_collect.setTag(R.string.collect_id, tagEntity.getId());
			ViewUtils.initItemCollectToggle(holder.iv_collect);
			
			ViewUtils.addCollectClickListener(holder.iv_collect,mContext,tagEntity.getId());
			
		}
		
		return convertView;
	}
	
	private TWMultiImageView getImage() {
		TWMultiImageView image = new TWMultiImageView(mContext);
		image.setBackgroundColor(Color.WHITE);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

}
