/*
 * Builds a discovery user row with an avatar and verified badge, a nickname, praise and fan
 * counts, a follow toggle and a strip of post thumbnails. A UserViewHolder cached in the view's
 * tag keeps the looked-up child views. It also holds three white FIT_XY image views that are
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
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.UserViewHolder;
import com.renlavan.xunbaozl.vo.DiscoveryUserInfoVO;

public class UserAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoveryUserInfoVO userDiscovery = (DiscoveryUserInfoVO) mAdapter.getItem(position);
		UserViewHolder holder;
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_discovery_user, null);
			holder = new UserViewHolder();
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			holder.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			holder.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			TWMultiImageView[] images = new TWMultiImageView[] { getImage(), getImage(), getImage() };
			holder.images = images;
			convertView.setTag(holder);
		}

		// A null item returns the row unchanged.
		if (userDiscovery != null) {
			// The avatar is loaded only when the head image exists and its stored URL tag differs
			// from this user's URL. Rebinding the same user, or a recycled row with the same URL,
			// skips the load.
			if (holder.hi_head_image != null && holder.hi_head_image.getHeadImage() != null && (holder.hi_head_image.getHeadImage().getTag(R.id.image_url_tag) == null
					|| !holder.hi_head_image.getHeadImage().getTag(R.id.image_url_tag).equals(userDiscovery.getAvatarUrl()))) {
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), userDiscovery.getAvatarUrl(), mContext, userDiscovery.getId());
				holder.hi_head_image.getHeadImage().setTag(R.id.image_url_tag, userDiscovery.getAvatarUrl());
			}
			
			if(userDiscovery != null) {
				holder.hi_head_image.setVerified(userDiscovery.getVerified());
			}
			
			holder.tv_nick.setText(userDiscovery.getNick());
			// StringUtils.convertCount formats the raw praise and fan counts for display.
			holder.tv_support.setText(StringUtils.convertCount(userDiscovery.getPraiseCount()));
			holder.tv_fens.setText(StringUtils.convertCount(userDiscovery.getFansCount()));

			// The integer tag holds 0 or 1 for the follow state, and the user object and id go
			// under separate keys. All are set before focusToggle runs on the view.
			if (!userDiscovery.getInterested()) {
				holder.iv_toggle.setTag(0);
			} else {
				holder.iv_toggle.setTag(1);
			}
			holder.iv_toggle.setTag(R.id.iv_focus, userDiscovery);
			holder.iv_toggle.setTag(R.string.focus_id, userDiscovery.getId());
			ViewUtils.focusToggle(holder.iv_toggle, mContext, userDiscovery.getId());

			// Clears the previous user's thumbnails. showView hides the strip when the post list
			// is empty, and getPostList must not be null.
			holder.ll_babys.removeAllViews();
			ViewUtils.showView(holder.ll_babys, userDiscovery.getPostList().size() > 0);
			initImageLinearLayout(holder.ll_babys, holder.images, userDiscovery.getPostList(), ImageService.ImageType.SHARE_IMG_SQUARE, true);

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
