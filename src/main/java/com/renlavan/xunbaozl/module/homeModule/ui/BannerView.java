/*
 * Builds a home-page banner from a BannerVO and appends it to this vertical layout. The banner
 * type picks either a swipeable pager of ad images or a BannerGridView with two or four pictures.
 * Both initData overloads go through addListHead. Each call adds another child and removes none of
 * the earlier ones. One LayoutParams object is shared by every add, and its height is reset just
 * before each addView.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.Advertisement;
import com.renlavan.twbase.bean.BannerVO;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.base.ui.BannerGridView;
import com.renlavan.xunbaozl.base.ui.ImagePagerView;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements IInit<BannerVO>,IRefresh{

	/**
	 * Template number set by the two-argument initData. Only the value 2 changes the carousel
	 * height. The one-argument initData keeps whatever value was stored before.
	 */
	private int tpl = 0;
	private LayoutParams ll_param;
	
	public BannerView(Context context) {
		super(context);
		init();
	}
	
	public BannerView(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	public void init() {
		ll_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void initData(BannerVO data) {
		if(data != null){
			
			addListHead(data);
		}
	}
	
	public void initData(BannerVO data,int tpl) {
		if(data!=null){
			this.tpl =tpl;
			addListHead(data);
		}
		
	}
	
	/**
	 * Types other than 1, 2 and 3 fall through the switch and add nothing.
	 */
	private void addListHead(BannerVO head){
		switch (head.getType()) {
		case 1:
			addCarouselHead(head);
			break;
		case 2:
			addHead(head, BannerGridView.PIC_TYPE.TWO_PICTURE);
			break;
		case 3:
			addHead(head, BannerGridView.PIC_TYPE.FOUR_PICTURE);
			break;
		}

	}
	
	private void addCarouselHead(BannerVO head) {
		if(head == null || head.getItems() == null){
			return;
		}
		List<ImageView> imageList = new ArrayList<ImageView>();
		for (Advertisement ad : head.getItems()) {
			final String adurl = ad.getUrl();
			// An ad with no target URL is skipped entirely, so it gets no image in the pager.
			if (adurl != null) {
				ImageView imageView = new ImageView(getContext());
				imageView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ActionUtils.notificationAction(getContext(), adurl);
					}
				});
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageUtils.loadBabyImage(imageView, ImageUrlUtil.getUrl(ad.getImgUrl(), ImageSizeUtils.BIG), DefaultBackImage.default_1242_728);
				imageList.add(imageView);
			}

		}
		// template 2 uses a fixed 375:236 aspect ratio
		Integer rate = null;
		// Example: a 1080-pixel-wide screen gives 1080*236/375 = 679 after integer division; every
		// other template passes null.
		if(tpl==2){
			rate = DisplayUtils.getOutMetrics(getContext()).widthPixels*236/375;
		}
		ImagePagerView imagePagerView = new ImagePagerView(getContext(), imageList,rate);
		imagePagerView.setIntervalScroll();
		ll_param.height = LayoutParams.WRAP_CONTENT;
		addView(imagePagerView, ll_param);
	}

	private void addHead(BannerVO head, BannerGridView.PIC_TYPE twoPicture) {
		BannerGridView bgv = new BannerGridView(getContext(), head, twoPicture);
		// The grid reports its own pixel height, which replaces the wrap-content height left
		// behind by a carousel add.
		ll_param.height = bgv.getRealHeight();
		addView(bgv, ll_param);

	}

	@Override
	public void refresh() {
		
	}
	
	
	


}
