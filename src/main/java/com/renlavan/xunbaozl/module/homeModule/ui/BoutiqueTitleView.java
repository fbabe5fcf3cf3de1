/*
 * Section title row for a Feature: inflates boutique_title_view into itself, shows the feature
 * name, and toggles the head view from the feature's showHeader flag.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.R;

public class BoutiqueTitleView extends FeatureView{

	public BoutiqueTitleView(Context context) {
		super(context);
	}
	
	public BoutiqueTitleView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.boutique_title_view, this);
	}

	@Override
	public void initFeatureData(Feature data) {
		if(data.getShowHeader()){
			findViewById(R.id.head).setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the head's space, so the title stays in the same
			// position either way.
			findViewById(R.id.head).setVisibility(View.INVISIBLE);
		}
		((TextView)findViewById(R.id.title)).setText(data.getName());
	}
	
	@Override
	public void refresh() {
		
	}

}
