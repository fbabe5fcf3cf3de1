/*
 * Variant of LocationWidget for posts that swaps in its own layout and post_* drawables. It also
 * recolours the text per state: light gray when not located, and the main colour while locating or
 * located.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.renlavan.xunbaozl.R;

public class PostLocationView extends LocationWidget{
	
	private static final String TAG = PostLocationView.class.getSimpleName();
	
	public PostLocationView(Context context) {
		super(context);
	}
	
	public PostLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout(){
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_location, this);
	}
	
	@Override
	protected void initRes() {
		resNoLocation = R.drawable.post_no_location;
		resLocationCancel = R.drawable.post_location_cancel;
		hasLocation = R.drawable.post_has_location;
	}

	@Override
	protected void beforeLocat() {
		super.beforeLocat();
		// The base not-located state sets no colour, so this is where the gray (207,207,207) comes
		// from.
		tv_content.setTextColor(Color.rgb(207,207,207));
	}
	
	@Override
	protected void beforeLocating() {
		super.beforeLocating();
		tv_content.setTextColor(getResources().getColor(R.color.main_color));
	}
	
	@Override
	protected void beforeLocated() {
		super.beforeLocated();
		tv_content.setTextColor(getResources().getColor(R.color.main_color));
	}
	
}
