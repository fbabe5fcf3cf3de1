/*
 * Stands in a single placeholder row when the data list is empty. getCount reports one row in that
 * case and records it in showDefault. getItem and getView read that flag, so they depend on
 * getCount having been called first. initialize inflates the placeholder and passes its image and
 * text views to the subclass's setDefaultImageAndText.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;

public abstract class BaseDefaultViewAdapter extends BaseViewAdapter{
	
	public LinearLayout listview_default_image;
	public boolean showDefault = false;
	private ImageView iv_default;
	private TextView tv_default;
	public View view;
	
	
	public abstract void setDefaultImageAndText(ImageView imageView,TextView textView);

	@Override
	public void initialize(Context context) {
		super.initialize(context);
		// Inflated without a parent, once per initialize call. The same instance is returned for
		// every placeholder row.
		listview_default_image = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_default_image, null);
		listview_default_image.setFocusable(false);
		listview_default_image.setClickable(false);
		iv_default = (ImageView) listview_default_image.findViewById(R.id.iv_default);
		tv_default = (TextView) listview_default_image.findViewById(R.id.tv_default);
		view = listview_default_image.findViewById(R.id.view);
		setDefaultImageAndText(iv_default, tv_default);
	}
	
	/**
	 * 控制默认图片显示
	 * @param visible
	 */
	public void setDefaultImageVisible(boolean visible){
		if(visible){
			listview_default_image.setVisibility(View.VISIBLE);
		}else{
			listview_default_image.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getCount() {
		// An empty list still yields a count of one, so the placeholder row appears. The flag set
		// here decides what getItem and getView return.
		if(super.getCount() == 0){
			showDefault = true;
			return 1;
		}else{
			showDefault = false;
			return super.getCount();
		}
	}
	
	@Override
	public Object getItem(int position) {
    	return showDefault?null:super.getItem(position);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder is never handed on as a recycled view, so the behavior's getView cannot
		// reuse it as a normal row.
		convertView = (convertView == listview_default_image)?null:convertView;
		return showDefault?listview_default_image:super.getView(position, convertView, parent);
	}
	
	/**
	 * 如果数据为空,那么显示默认图片,否则不显示
	 */
	public void defaultImageVisible(){
		// Unlike getCount, this changes only the placeholder's visibility, not the row count.
		if(getDataList().size() < 1){
			listview_default_image.setVisibility(View.VISIBLE);
		}else{
			listview_default_image.setVisibility(View.GONE);
		}
	}
}
