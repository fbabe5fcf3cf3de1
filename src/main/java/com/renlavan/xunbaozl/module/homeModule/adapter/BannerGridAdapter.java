/*
 * Shows banner advertisements as fixed-size images in a two-column grid. The cell size is computed
 * once from the screen width and the given height-to-width scale. Each tap opens the ad's URL,
 * which is kept in the image's view tag.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.twbase.bean.Advertisement;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;

import java.util.List;

public class BannerGridAdapter extends BaseUIAdapter {

	private float scale;

	private int widthPixes;
	
	private int heightPixes;
	
	public BannerGridAdapter(Context context, List<?> list, float scale) {
		super(context, list);
		this.scale= scale;
		DisplayMetrics outMetrics = DisplayUtils.getOutMetrics(mContext);
		// Takes 44 pixels off the screen width and halves the rest for two columns. For example, a
		// 1080-pixel screen gives (1080 - 44) / 2 = 518, and a scale of 0.5 then gives a height of
		// 259.
		widthPixes = (outMetrics.widthPixels - 32 - 12)/2;
		heightPixes = Math.round(widthPixes * scale);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Advertisement ad = (Advertisement) getItem(position);
		if (convertView == null) {
			ImageView img = new ImageView(mContext);
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActionUtils.notificationAction(v.getContext(), (String) v.getTag());
				}
			});
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(widthPixes, heightPixes);
			img.setLayoutParams(layoutParams);
			convertView = img;
		}
		// The tag is reset on every bind, so a recycled image opens the current ad's URL and not
		// the URL of the ad it was created for.
		convertView.setTag(ad.getUrl());
		// Only an exact float match with 0.5405405f selects the banner_no_back_4 placeholder.
		if(scale == 0.5405405f) {
			ImageUtils.loadBabyImage((ImageView)convertView, ad.getImgUrl(),DefaultBackImage.banner_no_back_4);
		}else {
			ImageUtils.loadBabyImage((ImageView)convertView, ad.getImgUrl());
		}
		return convertView;
	}
}
