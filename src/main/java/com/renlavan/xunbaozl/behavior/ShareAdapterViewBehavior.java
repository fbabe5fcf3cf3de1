/*
 * Renders each cell as a TWMultiImageView inflated from image_wrap, showing the first image of a
 * DiscoveryPostVO. The image service loads that image and attaches a click that opens another
 * activity for the post id.
 */
package com.renlavan.xunbaozl.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.model.DiscoveryPostVO;
import com.renlavan.twbase.bean.PostImageEx;

public class ShareAdapterViewBehavior extends BaseAdapterViewBehavior {
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		DiscoveryPostVO filterResultVO = (DiscoveryPostVO) mAdapter.getItem(position);
		// The scale type is set only at inflation, and recycled views keep it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_wrap, null);
			((TWMultiImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// A null item returns the view unchanged, so a recycled cell keeps its old content.
		if (filterResultVO != null) {
			((TWMultiImageView) convertView).setImgCount(filterResultVO.getImgCount());
			if (filterResultVO.getImgs() != null
					&& filterResultVO.getImgs().size() > 0) {
				// Loads the first image as SHARE_IMG, with a listener bound to this post's id.
				imageService.loadBabyImage((TWMultiImageView) convertView,
						(PostImageEx) filterResultVO.getImgs().get(0),
						ImageService.ImageType.SHARE_IMG,imageService.new ToOtherActivityListener(mContext,filterResultVO.getId()));
			} else {
				((TWMultiImageView) convertView).setImageDrawable(null);
				// With no images, the drawable and the click are cleared so a recycled cell shows
				// nothing stale.
				convertView.setOnClickListener(null);
			}
			((TWMultiImageView) convertView).invalidate();
		}
		return convertView;
	}

}
