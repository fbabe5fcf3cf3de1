/*
 * Builds one tag row per list position from the adapter's TagDiscoveryVO. A recycled row brings
 * back its TagViewHolder from the view tag. A new row is inflated, its children are looked up
 * once, and three thumbnail views are created. Each bind then refreshes the avatar, name, counts,
 * post strip and subscription widget.
 */
package com.renlavan.xunbaozl.module.discoveryModule.behavior;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.DiscoveryTagVO;
import com.renlavan.xunbaozl.base.model.TagDiscoveryVO;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.viewholder.TagViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.SubscriptionWidget;
import com.renlavan.xunbaozl.service.ImageService;

/**
 * 发现页的标签adapter
 */
public class TagAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TagDiscoveryVO tagDiscovery = (TagDiscoveryVO) mAdapter.getItem(position);
		final TagViewHolder holder;
		// A recycled row gets its holder back because every row inflated below has its holder set
		// as its tag.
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
			holder.iv_collect = (SubscriptionWidget) convertView.findViewById(R.id.iv_collect);

			// The thumbnail views are built once per row and kept in the holder, so later binds
			// reuse them.
			TWMultiImageView[] images = new TWMultiImageView[3];
			images[0] = getImage();
			images[1] = getImage();
			images[2] = getImage();

			holder.images = images;
			convertView.setTag(holder);
		}
		// With a null item or null tag entity nothing is rebound, and a recycled row keeps the
		// previous position's content.
		if (tagDiscovery != null&&tagDiscovery.getTagVO()!=null) {

			final DiscoveryTagVO tagEntity = tagDiscovery.getTagVO();
			// The last loaded avatar URL is stored under image_url_tag, and the image only reloads
			// when none is stored or the URL differs.
			if(holder.iv_head_image.getTag(R.id.image_url_tag) == null || !holder.iv_head_image.getTag(R.id.image_url_tag).equals(tagEntity.getAvatarUrl())){
				ImageUtils.loadTagImage(holder.iv_head_image, tagEntity.getAvatarUrl(),mContext,tagEntity.getId());
				holder.iv_head_image.setTag(R.id.image_url_tag, tagEntity.getAvatarUrl());
			}
			
			holder.tv_tagname.setText(tagEntity.getName());
			holder.tv_share.setText("分享 "+tagDiscovery.getTagPostCount());
			holder.tv_collect.setText("订阅 "+tagDiscovery.getTagFavoriteCount());
			// Removes thumbnails from the previous bind before initImageLinearLayout fills the
			// strip.
			holder.ll_babys.removeAllViews();
			// An empty post list hides the strip with GONE, so it takes no space.
			if(tagEntity.getPostList().size()==0){
				holder.ll_babys.setVisibility(View.GONE);
			}else{
				holder.ll_babys.setVisibility(View.VISIBLE);
			}
			initImageLinearLayout(holder.ll_babys, holder.images, tagEntity.getPostList(),ImageService.ImageType.SHARE_IMG_SQUARE,true);
			holder.iv_collect.setStyle(2);
			holder.iv_collect.initData(tagEntity);
		}

		return convertView;
	}
	
	/**
	 * Creates a white-backed thumbnail stretched with FIT_XY.
	 */
	private TWMultiImageView getImage(){
		final TWMultiImageView image = new TWMultiImageView(mContext);
		image.setBackgroundColor(Color.WHITE);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

}
