package com.renlavan.xunbaozl.module.discoveryModule.behavior;

import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.DiscoveryPostVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.ui.TWSquareImageView;
import com.renlavan.xunbaozl.service.ImageService;

/**
 * 发现页的分享adapter
 */
public class ShareAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item in this adapter must be a DiscoveryPostVO, or the cast throws
		// ClassCastException.
		DiscoveryPostVO postData =  (DiscoveryPostVO) mAdapter.getItem(position); 
		if(convertView == null) {
			// The root of image_wrap is cast to both TWMultiImageView and TWSquareImageView below,
			// so it must be of a type that is both.
			convertView = mInflater.inflate(R.layout.image_wrap, null);
		}
		if(postData != null){
			((TWMultiImageView)convertView).setImgCount(postData.getImgCount());
			((TWSquareImageView)convertView).setSquare(true);
			// Only the first image of a post is loaded. With a null or empty image list, no load
			// is started and the recycled cell's image and click are cleared.
			if(postData.getImgs()!=null&&postData.getImgs().size()>0)
			imageService.loadBabyImage((TWMultiImageView)convertView, (PostImageEx) postData.getImgs().get(0), ImageService.ImageType.SHARE_IMG_SQUARE,imageService.new ToOtherActivityListener(mContext, postData.getId()) );
			else {
				((TWMultiImageView)convertView).setImageDrawable(null);
				convertView.setOnClickListener(null);
			}
			((TWMultiImageView)convertView).invalidate();
		}
	
		return convertView;
	}
	

	}
