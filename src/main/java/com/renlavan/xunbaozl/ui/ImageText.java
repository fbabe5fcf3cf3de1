/*
 * A centered image-and-label cell: init inflates ui_image_text, keeps its ImageView and TextView,
 * and adds the inflated view centered in this RelativeLayout. After that, the setters change the
 * image, its level and visibility, and the text, its size and its color. Clicks anywhere on the
 * layout go to an OnItemClickListener, with this view as the argument.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class ImageText extends RelativeLayout implements View.OnClickListener{

	private ImageView iv_image = null;
	private TextView tv_text = null;
	private OnItemClickListener onItemClickListener = null;
 	private int selectColorId = 0;

	public void setSelectColorId(int selectColorId) {
		this.selectColorId = selectColorId;
	}

	public interface OnItemClickListener{
		void onItemClick(View view);
	}
	
	public ImageText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageText(Context context) {
		super(context);
		init();
	}

	private void init(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with a null root, so the root's own layout attributes are not applied; the
		// wrap-content, centered params built below supply them instead.
		View view = inflater.inflate(R.layout.ui_image_text, null);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		LayoutParams rl_param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_param.addRule(CENTER_IN_PARENT);
		addView(view,rl_param);
		setOnClickListener(this);
	}
	public void setImage(int resId){
		// A zero id is ignored and the current drawable stays.
		if(resId != 0)
			iv_image.setImageDrawable(getResources().getDrawable(resId));
	}
	
	public void setText(String text){
		tv_text.setText(text);
	}
	
	/**
	 * size is read as dp: it goes through getRawSize with COMPLEX_UNIT_DIP and the result is set
	 * in pixels, so 14 gives 14 dp text.
	 */
	public void setTextSize(float size){
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getRawSize(TypedValue.COMPLEX_UNIT_DIP,size));
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are dropped.
		if(onItemClickListener != null)
			onItemClickListener.onItemClick(this);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		onItemClickListener = listener;
	}

	/**
	 * colorId is a color resource id resolved through getResources, not a packed ARGB value.
	 */
	public void setTextColor(int colorId) {
		if(tv_text != null){
			tv_text.setTextColor(getResources().getColor(colorId));
		}
	}
	
	public void setImageLevel(int level){
		if(iv_image != null)
			iv_image.setImageLevel(level);
	}
	 
	public void setImageVisible(int visible){
		if(iv_image != null)
			iv_image.setVisibility(visible);
	}
	 
}
