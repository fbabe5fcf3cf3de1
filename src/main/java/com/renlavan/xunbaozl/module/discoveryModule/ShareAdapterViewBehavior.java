/*
 * Renders one shared post as a square image cell that shows the post's first picture and its
 * picture count, and opens that post when tapped.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.ui.SquareImageView;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.vo.DiscoveryPostVO;
import com.renlavan.xunbaozl.vo.PostImageEx;

public class ShareAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoveryPostVO postData = (DiscoveryPostVO) mAdapter.getItem(position);
		if (convertView == null) {
			// The inflated root is cast to both TWMultiImageView and SquareImageView below, so the
			// root of image_wrap must be such a view.
			convertView = mInflater.inflate(R.layout.image_wrap, null);
		}
		if (postData != null) {
			((TWMultiImageView) convertView).setImgCount(postData.getImgCount());
			((SquareImageView) convertView).setSquare(true);
			// Without pictures, the image and click listener are cleared so a recycled cell does
			// not keep the previous post's picture or link.
			if (postData.getImgs() != null && postData.getImgs().size() > 0) {
				
				imageService.loadBabyImage((TWMultiImageView) convertView,
						(PostImageEx) postData.getImgs().get(0), ImageService.ImageType.SHARE_IMG_SQUARE,
						imageService.new ToOtherActivityListener(mContext, postData.getId()));
				
			} else {
				((TWMultiImageView) convertView).setImageDrawable(null);
				convertView.setOnClickListener(null);
			}
			((TWMultiImageView) convertView).invalidate();
		}
		return convertView;
	}

}
