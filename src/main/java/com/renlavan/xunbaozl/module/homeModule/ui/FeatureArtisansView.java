/*
 * Renders a titled feature block of full-width banner images stacked in lLayout, one image per
 * FeatureItem parsed from the feature's JSON string data. Tapping the rlLayout area opens
 * ArtisansTagActivity. init inflates the layout and prepares a single LayoutParams that
 * addItemView reuses for every image.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;
import com.renlavan.xunbaozl.module.featureModule.ArtisansTagActivity;

import java.util.List;

public class FeatureArtisansView extends FeatureView{

	private static final String TAG = "FeatureRecommendedArterView";
	
	private FeatureTitleView ftView ;
	private LinearLayout lLayout;
	private LinearLayout rlLayout;
	private int margin;
	private LinearLayout.LayoutParams params;
	
	public FeatureArtisansView(Context context) {
		super(context);
	}
	public FeatureArtisansView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void init() {
		inflate(getContext(), R.layout.feature_recommend_artisans, this);
		ftView = (FeatureTitleView) findViewById(R.id.ft_view);
		lLayout = (LinearLayout) findViewById(R.id.lLayout);
		rlLayout = (LinearLayout) findViewById(R.id.rlLayout);
		rlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArtisansTagActivity.toThisActivity(getContext());
			}
		});
		margin = DisplayUtils.dip2px(getContext(), 10);
		// Width is the screen minus 10 dp on each side, and height scales it by a fixed factor.
		// For example, 1080 px with a 30 px margin gives a width of 1020 and a height of
		// (int)(1020*0.42194095) = 430.
		int width = DisplayUtils.getOutMetrics(getContext()).widthPixels - margin*2;
		int height = (int) (width*0.42194095f);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
		// Only a bottom margin is set, so consecutive images are separated by one margin each.
		params.setMargins(0, 0, 0, margin);
	}
	@Override
	public void initFeatureData(Feature feature) {
		LogUtils.d(TAG,"addItemView()");
		if(feature!=null){
			ftView.initData(feature.getName());
			List<FeatureItem> list = FeatureItem.convertListFromJson(feature.getStringData().toString());
			// A null parse result leaves the previous images in place. A non-null list, even an
			// empty one, clears them first.
			if(list != null){
				lLayout.removeAllViews();
				for(FeatureItem featureItem : list){
					addItemView(featureItem);
				}
			}
		}
	}
	@Override
	public void refresh() {
	}
	
	private void addItemView(FeatureItem featureItem) {
		LogUtils.d(TAG,"addItemView()");
		if(featureItem!=null){
			ImageView iv = new ImageView(getContext());
			// An item with no image still gets its view and click listener added, just without a
			// loaded picture.
			if(featureItem.getImage()!=null){
				ImageUtils.loadBabyImage(iv, featureItem.getImage().getImgUrl());
			}
			iv.setOnClickListener(new FeatureItemClickListener(featureItem.getJumpUrl()));
			lLayout.addView(iv,params);
		}
	}

}
