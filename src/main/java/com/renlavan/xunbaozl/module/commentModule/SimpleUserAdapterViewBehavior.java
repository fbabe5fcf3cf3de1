/*
 * Binds UserVo items to item_simpleuser rows showing avatar, verified mark, nick and location.
 * Recycled rows are reused through a UserViewHolder kept in the view tag.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.viewholder.UserViewHolder;
import com.renlavan.xunbaozl.vo.UserVo;

public class SimpleUserAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserVo userDiscovery = (UserVo) mAdapter.getItem(position);
		UserViewHolder holder;
		// The tag was set when this row was inflated, so the view lookups below run once per row
		// view.
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_simpleuser, null);
			holder = new UserViewHolder();
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		}
		
		// A null item leaves the row's previous contents in place.
		if (userDiscovery != null) {
			// The avatar load is skipped when the head image view or its inner image is missing.
			if(holder.hi_head_image != null && holder.hi_head_image.getHeadImage() != null) {
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), userDiscovery.getAvatarUrl(), mContext);
			}
			holder.hi_head_image.setVerified(userDiscovery.getVerified());
			holder.tv_nick.setText(userDiscovery.getNick());
			holder.tv_address.setText(userDiscovery.getLocation());
		}
		return convertView;
	}

}
