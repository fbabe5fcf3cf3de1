/*
 * Feature card holding one BannerView. init adds it, and initFeatureData clears it and refills it
 * from the feature's BannerVO and a template number; refresh does nothing.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.BannerVO;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.module.homeModule.ui.BannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureBannerView extends FeatureView {
	
    private BannerView bannerView;
    
	public FeatureBannerView(Context context) {
		super(context);
	}
	
	public FeatureBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		bannerView = new BannerView(getContext());
		addView(bannerView);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void initFeatureData(Feature feature) {
		bannerView.removeAllViews();
		// Feature data must be a BannerVO, or this cast throws.
		BannerVO bannerVO = (BannerVO) feature.getData();
		// tpl stays 0 when extData is null, is not valid JSON or has no int "tpl", because
		// JSONException is caught in the last two cases.
		int tpl = 0;
		if(feature.getExtData() != null){
			try {
				tpl = new JSONObject(feature.getExtData()).getInt("tpl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no BannerVO the banner stays empty after removeAllViews.
		if(bannerVO != null){
			bannerView.initData(bannerVO,tpl);
		}
	}

}
