/*
 * Section header for the feed: init inflates its layout into this view, and initFeatureData shows
 * or hides the header block from the Feature's flag and sets the title to the Feature's name, so
 * it needs a non-null Feature.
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

public class Newest extends FeatureView{

	public Newest(Context context) {
		super(context);
	}

	public Newest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_newestview, this);
	}

	@Override
	public void initFeatureData(Feature feature) {
		if(feature.getShowHeader()){
			findViewById(R.id.head).setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the header's space, so the row height stays the
			// same either way.
			findViewById(R.id.head).setVisibility(View.INVISIBLE);
		}
		((TextView)findViewById(R.id.title)).setText(feature.getName());
	}

	@Override
	public void refresh() {
		
	}

}
