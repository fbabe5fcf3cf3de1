/*
 * Same placeholder logic as the ListModel variant, but for a list of any item type: the shared
 * blank layout is inflated, given the subclass's image resource and alert text, and returned for
 * the base list to show.
 */
package com.renlavan.xunbaozl.base.listview.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListView;

public abstract class BlankListView<T> extends BaseListView<T> {

	public BlankListView(Context context) {
		super(context);
	}

	public BlankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected View getBlankView() {
		
		View view = mInflater.inflate(R.layout.default_blank, null);
		view.setBackgroundResource(getBackgroundColor());
		this.setBackgroundResource(getBackgroundColor());
		ImageView iv_blank = (ImageView) view.findViewById(R.id.iv_blank);
		TextView tv_alert = (TextView) view.findViewById(R.id.tv_alert);
		
		iv_blank.setImageResource(getBlankImageDrawable());
		tv_alert.setText(getBlankAlert());
		
		return view;
	}
	
	/**
	 * Returns a colour resource id, not a colour value, because both callers pass it to
	 * setBackgroundResource; overrides must return a resource id too.
	 */
	protected int getBackgroundColor(){
		return R.color.bg_gray;
	}
	
	protected abstract int getBlankImageDrawable();
	
	protected abstract String getBlankAlert();

}
