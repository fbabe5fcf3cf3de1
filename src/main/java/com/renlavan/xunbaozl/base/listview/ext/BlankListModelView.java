/*
 * Builds the placeholder view for a list of ListModel items: the shared blank layout is filled
 * with the image and message that each subclass supplies through two abstract hooks. The resource
 * from getBackgroundColor goes on both the placeholder and this view, so overriding that one
 * method recolours both.
 */
package com.renlavan.xunbaozl.base.listview.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListModelView;
import com.renlavan.twbase.bean.ListModel;

public abstract class BlankListModelView<T extends ListModel> extends BaseListModelView<T> {

	public BlankListModelView(Context context) {
		super(context);
	}

	public BlankListModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The layout is inflated with a null parent, so its root layout parameters are not applied
	 * until the caller adds the view somewhere.
	 */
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
	
	protected int getBackgroundColor(){
		return R.color.bg_gray;
	}
	
	protected abstract int getBlankImageDrawable();
	
	protected abstract String getBlankAlert();

}
