/*
 * Builds one user row per list position from the adapter's DiscoveryUserInfoVO, using the same
 * recycle pattern as the tag rows. A new row is inflated, its views are stored in a UserViewHolder
 * set as the row's tag, and three thumbnail views are created once. Each bind refreshes the
 * avatar, verified badge, nickname, level background, formatted praise and fan counts, and the
 * follow widget. It also rebuilds the post thumbnail strip.
 */
package com.renlavan.xunbaozl.module.discoveryModule.behavior;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.twbase.bean.DiscoveryUserInfoVO;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.base.viewholder.UserViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;
import com.renlavan.xunbaozl.module.userModule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.service.ImageService;

/**
 * 发现页的用户adapter
 */
public class UserAdapterViewBehavior extends BaseListBehavior {
	/**
	 * Hands the context and the adapter to BaseListBehavior, which provides mAdapter, mInflater
	 * and mContext used below.
	 */
	public UserAdapterViewBehavior(final Context context, final BaseAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DiscoveryUserInfoVO userDiscovery = (DiscoveryUserInfoVO) mAdapter.getItem(position);
		final UserViewHolder holder;
		// The holder comes from the tag set on the row when it was first inflated here.
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_discovery_user, null);
			holder = new UserViewHolder();
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			holder.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			holder.iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			// Three thumbnail views are made once per row and reused on every later bind.
			TWMultiImageView[] images = new TWMultiImageView[3];
			images[0] = getImage();
			images[1] = getImage();
			images[2] = getImage();
			holder.images = images;
			convertView.setTag(holder);
		}
		if (userDiscovery != null) {
			// The head image and its inner image view are checked for null before use. The avatar
			// then reloads only when no URL is stored under image_url_tag or the stored URL
			// differs from this user's. Scrolling back to the same user therefore skips the load.
			if(holder.hi_head_image!=null&&holder.hi_head_image.getHeadImage()!=null&&(holder.hi_head_image.getHeadImage().getTag(R.id.image_url_tag) == null || !holder.hi_head_image.getHeadImage().getTag(R.id.image_url_tag).equals(userDiscovery.getAvatarUrl()))){
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), userDiscovery.getAvatarUrl(),mContext,userDiscovery.getId());
				holder.hi_head_image.getHeadImage().setTag(R.id.image_url_tag, userDiscovery.getAvatarUrl());
			}
			if(userDiscovery != null){
				holder.hi_head_image.setVerifiedType(userDiscovery.getVerifiedType());
			}
			
			holder.tv_nick.setText(userDiscovery.getNick());
			// The level is shown through a background chosen by UserHeaderViewExt instead of plain
			// text.
			UserHeaderViewExt.setLevelBg(holder.tv_level,userDiscovery.getLevel(), mContext);
			// Praise and fan counts go through StringUtils.convertCount rather than being printed
			// raw.
			holder.tv_support.setText(StringUtils.convertCount(userDiscovery.getPraiseCount()));
			holder.tv_fens.setText(StringUtils.convertCount(userDiscovery.getFansCount()));
			// Style 1 is set on every bind, before initData gives the follow widget this user.
			holder.iv_toggle.setStyle(1);
			holder.iv_toggle.initData(userDiscovery);
			holder.ll_babys.removeAllViews();
			// The strip is shown only when the user has at least one post. The views from the
			// previous bind were removed just above.
			ViewUtils.showView(holder.ll_babys, userDiscovery.getPostList().size()>0);
			
			initImageLinearLayout(holder.ll_babys, holder.images, userDiscovery.getPostList(),ImageService.ImageType.SHARE_IMG_SQUARE,true);
		}

		return convertView;
	}
	
	/**
	 * Creates a white-backed thumbnail stretched with FIT_XY to fill its bounds.
	 */
	private TWMultiImageView getImage(){
		final TWMultiImageView image = new TWMultiImageView(mContext);
		image.setBackgroundColor(Color.WHITE);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

}
