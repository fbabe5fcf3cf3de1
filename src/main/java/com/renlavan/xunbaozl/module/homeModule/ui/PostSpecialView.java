/*
 * Header block for a post section: init inflates its layout into this view, and initFeatureData
 * sets the header's visibility from the Feature flag and the title from the Feature's name, so it
 * needs a non-null Feature.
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

/**帖子专题
 */
public class PostSpecialView extends FeatureView {
	public PostSpecialView(Context context) {
		super(context);
	}

	public PostSpecialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.post_special_view, this);
	}

	@Override
	public void initFeatureData(Feature feature) {
		if(feature.getShowHeader()){
			findViewById(R.id.head).setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the header's space in the layout, unlike GONE.
			findViewById(R.id.head).setVisibility(View.INVISIBLE);
		}
		((TextView)findViewById(R.id.title)).setText(feature.getName());
	}

	@Override
	public void refresh() {

	}
}
