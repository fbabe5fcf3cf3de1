/*
 * Renders each discovery user row from a DiscoveryUserInfoVO. The row shows the avatar with its
 * verified badge, the nick, the location, a strip of post thumbnails, and a follow toggle. A
 * recycled row reuses its UserViewHolder, and a new row is inflated from item_discovery_user. The
 * follow state and ids are stored as view tags for ViewUtils.focusToggle.
 */
package com.renlavan.xunbaozl.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.UserViewHolder;
import com.renlavan.twbase.bean.DiscoveryUserInfoVO;

public class UserAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoveryUserInfoVO userDiscovery = (DiscoveryUserInfoVO) mAdapter.getItem(position);
		UserViewHolder holder = null;
		// 判断View 是否为null,如果为null，则通过LayouInflater infalteview
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_discovery_user, null);
			holder = new UserViewHolder();
			holder.hi_head_image = (HeadImage) convertView
					.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.ll_babys = (LinearLayout) convertView
					.findViewById(R.id.ll_babys);
			holder.iv_focus = (ImageView) convertView
					.findViewById(R.id.iv_focus);
			convertView.setTag(holder);
		}
		// A null item leaves the view as it was bound last.
		if (userDiscovery != null) {
			if (holder != null && holder.hi_head_image != null
					&& holder.hi_head_image.getHeadImage() != null) {
				// The avatar is loaded only when the head view and its inner image exist, keyed by
				// the user's id.
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(),
						userDiscovery.getAvatarUrl(), mContext,userDiscovery.getId());
			}
			if(userDiscovery != null){
				holder.hi_head_image.setVerified(userDiscovery.getVerified());
			}
			holder.tv_nick.setText(userDiscovery.getNick());
			holder.tv_address.setText(userDiscovery.getLocation());

			// Removes the previous user's thumbnails before the strip is rebuilt.
			holder.ll_babys.removeAllViews();
			// getPostList must not be null here, and an empty list hides the strip.
			if (userDiscovery.getPostList().size() == 0) {
				holder.ll_babys.setVisibility(View.GONE);
			} else {
				holder.ll_babys.setVisibility(View.VISIBLE);
			}
			initImageLinearLayout(holder.ll_babys,
					userDiscovery.getPostList(), ImageService.ImageType.SHARE_IMG);

			// The keyed tag carries the whole user object; the plain tag records 1 when followed
			// and 0 otherwise.
			holder.iv_focus.setTag(R.id.iv_focus,userDiscovery);
			if (userDiscovery.getInterested()) {
				holder.iv_focus.setTag(1);
			} else {
				holder.iv_focus.setTag(0);
			}
			holder.iv_focus.setTag(R.string.focus_id, userDiscovery.getId());
			// The toggle runs after the state and id tags are set on the view.
			ViewUtils.focusToggle(holder.iv_focus,mContext,userDiscovery.getId());
		}
		return convertView;
	}

}
