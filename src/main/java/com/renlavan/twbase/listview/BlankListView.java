/*
 * Builds the empty-state view for BaseListView. It inflates default_blank, puts the subclass's
 * drawable and alert text into it, and gives both that view and this list the background resource
 * from getBackgroundColor.
 */
package com.renlavan.twbase.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.BaseListView;
import com.renlavan.twbase.R;

public abstract class BlankListView<T> extends BaseListView<T> {
	
	public BlankListView(Context context) {
		super(context);
	}

	public BlankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View getBlankView() {
		View mEmptyView = mInflater.inflate(R.layout.default_blank, null);
		mEmptyView.setBackgroundResource(getBackgroundColor());
		// Paints the list itself too, so the blank layout does not sit on a different background.
		setBackgroundResource(getBackgroundColor());
		ImageView iv_blank = (ImageView)mEmptyView.findViewById(R.id.iv_blank);
		TextView tv_alert = (TextView)mEmptyView.findViewById(R.id.tv_alert);
		iv_blank.setImageResource(getBlankImageDrawable());
		tv_alert.setText(getBlankAlert());
		return mEmptyView;
	}

	/**
	 * Must return a drawable resource id; it is passed to setImageResource.
	 */
	protected abstract int getBlankImageDrawable();
	
	protected abstract String getBlankAlert();
	
	/**
	 * Returns a color resource id; subclasses override it to change both backgrounds.
	 */
	protected int getBackgroundColor() {
		return R.color.bg_gray;
	}

}
