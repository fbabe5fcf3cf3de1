/*
 * Lays out studio images in a horizontal strip under an optional title. initFeatureData parses the
 * item list and checks the extra JSON. Template 2 gives wide 126x60 dp banners in an 80 dp strip,
 * with the title shown only when showHeader is 1. Any other case gives round square images of
 * imageSize. Both builders clear ll_studio first, give the first image a 10 dp left margin and
 * every image imageSpacing on the right, and bind taps to the item's jump URL.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Image;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;

import java.io.Serializable;
import java.util.List;

/**
 * 频道 -- 炒图工坊
 */
public class StudioView extends FeatureView {

	private static final String TAG = "StudioView";
	private HorizontalScrollView mHsView;
	private LinearLayout ll_studio;
    private FeatureTitleView ft_view;

	/**
	 * Side of each round image, 80 dp in pixels; it is also the strip height in the round layout.
	 */
	private int imageSize ;
	/**
	 * Right margin after every image, 7 dp in pixels.
	 */
	private int imageSpacing ;

	public StudioView(Context context) {
		super(context);
	}
	
	public StudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		imageSize = DisplayUtils.dip2px(getContext(), 80);
		imageSpacing = DisplayUtils.dip2px(getContext(), 7);
		LayoutInflater.from(getContext()).inflate(R.layout.ui_studioview,this);
		mHsView = (HorizontalScrollView) findViewById(R.id.hsview);
		ll_studio = (LinearLayout) findViewById(R.id.ll_studio);
		ft_view = (FeatureTitleView) findViewById(R.id.ft_view);
	}

	@Override
	public void initFeatureData(Feature feature) {
		if(feature!= null){
			// An empty name keeps whatever the title view already shows.
			if (!StringUtils.isEmpty(feature.getName())) {//数据title 不为空时加载
                ft_view.initData(feature.getName());
			}
			List<FeatureItem> featureItemList = FeatureItem.convertListFromJson((feature.getStringData()));
			if (featureItemList != null) {
				Log.d(TAG, "initFeatureData: extData:" + feature.getExtData());
			    // Without extra data, or with any tpl other than 2, control falls through to the
			    // round-image layout below.
			    if (!StringUtils.isEmpty(feature.getExtData())) {
				    Gson gson = new Gson();
					// Gson fills the private fields by reflection. Fields missing from the JSON
					// stay 0, which selects the round layout, or a hidden title in the template 2
					// path.
					ExtData extData = gson.fromJson(feature.getExtData(), ExtData.class);

					if (extData.tpl == 2 ) {
						addTpl2Images(featureItemList);

						if (extData.showHeader == 1) {
							ft_view.setVisibility(VISIBLE);
						} else {
							ft_view.setVisibility(GONE);
						}
						// Returning here keeps the round-image builder from replacing the banners
						// just added.
						return;
					}
				}

				// Title visibility is left unchanged on this path.
				addRoundImages(featureItemList);
			}
		}
	}

	private void addTpl2Images(List<FeatureItem> featureItemList) {
		LogUtils.d(TAG, "addTpl2Images() called with: featureItemList = [" + featureItemList + "]");
		ll_studio.removeAllViews();
		if (featureItemList != null && featureItemList.size() >=1) {
			for(int i=0; i<featureItemList.size(); i++) {
				FeatureItem featureItem = ListUtils.getSafeItem(featureItemList, i);
				if (featureItem != null) {
					addTpl2Image(i, featureItem);
				}
			}
		}
	}

	private void addTpl2Image(int index, FeatureItem featureItem) {
		LogUtils.d(TAG, "addTpl2Image() called with: featureItem = [" + featureItem + "]");
		if (featureItem != null && featureItem.getImage() != null) {
			Image image = featureItem.getImage();

			// These sizes are in dp and converted below; if dip2px doubles them, a banner is
			// 252x120 px.
			int height = 60;
			int width = 126;


			// Set again for each banner, always to the same 80 dp height.
			ViewGroup.LayoutParams horParams = mHsView.getLayoutParams();
			horParams.height = DisplayUtils.dip2px(getContext(), 80);
			mHsView.setLayoutParams(horParams);

			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					DisplayUtils.dip2px(getContext(), width), DisplayUtils.dip2px(getContext(), height));

			// Only the first image gets a left margin, so the strip starts 10 dp in and the images
			// are separated by imageSpacing alone.
			if(index == 0) {
	            llParams.leftMargin = DisplayUtils.dip2px(getContext(), 10);
	        }
			llParams.rightMargin = imageSpacing;
			ImageView imageView = new ImageView(getContext());

			LogUtils.d(TAG, "addTpl2Image: imgUrl:" + image.getImgUrl());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtils.loadBabyImage(imageView, image.getImgUrl(), R.drawable.default_378_180);

			LogUtils.d(TAG, "addTpl2Image: jumpUrl:" + featureItem.getJumpUrl());
			imageView.setOnClickListener(new FeatureItemClickListener(featureItem.getJumpUrl()));

			ll_studio.addView(imageView, llParams);
		} else {
			Log.e(TAG, "addTpl2Image: featureItem or featureItem.getImage() is null");
		}
	}

	private void addRoundImages(List<FeatureItem> featureItemList) {
		Log.d(TAG, "addRoundImages() called with: featureItemList = [" + featureItemList + "]");
		ll_studio.removeAllViews();
		// There is no null guard here; the caller only reaches this builder with a non-null list.
		for(int i=0; i<featureItemList.size(); i++) {
			FeatureItem featureItem = ListUtils.getSafeItem(featureItemList, i);
			if (featureItem != null) {
				addRoundImage(i, featureItem);
			}
		}
	}

	private void addRoundImage(int index, FeatureItem featureItem) {
		if (featureItem != null) {
			ViewGroup.LayoutParams horParams = mHsView.getLayoutParams();
			horParams.height = imageSize;
			mHsView.setLayoutParams(horParams);

			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);

			if(index == 0) {
				layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 10);
			}
			layoutParams.rightMargin = imageSpacing;
			imageView.setLayoutParams(layoutParams);


			// Items without an image still get a cell, filled with the default head image, so the
			// strip has one cell per non-null item.
			if (featureItem.getImage() != null) {
				ImageUtils.loadRoundImage(imageView, featureItem.getImage().getImgUrl(), DefaultBackImage.head_no_back);
			} else {
				ImageUtils.loadHeadImage(imageView, null, getContext());
			}

			// A null jump URL leaves the image without a click listener.
			if (featureItem.getJumpUrl() != null) {
				imageView.setOnClickListener(new FeatureItemClickListener(featureItem.getJumpUrl()));
			}

			ll_studio.addView(imageView);
		}
	}

	@Override
	public void refresh() {
		
	}

	/**
	 * Shape of the feature's extra JSON; only tpl and showHeader are read from it.
	 */
	private class ExtData implements Serializable {
	    private int tpl;
		private int showHeader;
	}
}
