/*
 * A clickable icon-and-text item: init inflates the layout, adds it centred in this RelativeLayout
 * and makes the whole item clickable. Each click is passed to the OnItemClickListener with this
 * view as the argument, and the setters change the icon, text, colour, level and visibility after
 * inflation.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class ImageText extends RelativeLayout implements View.OnClickListener{

	private ImageView iv_image;
	private TextView tv_text;
	private int selectColorId = 0;
	private OnItemClickListener onItemClickListener;
	public void setSelectColorId(int selectColorId) {
		this.selectColorId = selectColorId;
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
	
	private void init() {
		// Inflated with no root and then added with explicit WRAP_CONTENT params centred in the
		// parent, so the size comes from these params and not from the XML root.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_image_text, null);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		
		RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(view, rl_param);
		
		setOnClickListener(this);
	}
	
	public void setImage(int resId) {
		// A resource ID of 0 leaves the current image unchanged.
		if(resId!=0){
			iv_image.setImageDrawable(getResources().getDrawable(resId));
		}
	}
	
	public void setText(String text) {
		tv_text.setText(text);
	}
	
	
	public void setTextSize(float size) {
		// The size is read as dp, not sp, so it does not follow the user's font scale.
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	
	@Override
	public void onClick(View view) {
		// Clicks are dropped when no listener is set.
		if(onItemClickListener!=null)
			onItemClickListener.onItemClick(this);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener{
		
		void onItemClick(View view);
		
	}

	public void setTextColor(int colorId) {
		if(tv_text!=null)
		   tv_text.setTextColor(getResources().getColor(colorId));
	}
	
	/**
	 * Picks the drawable level, which matters for level-list or clip drawables.
	 */
	public void setImageLevel(int level) {
		if(iv_image!=null){
			iv_image.setImageLevel(level);
		}
	}
	
	public void setImageVisible(int visible){
		if(iv_image!=null){
					iv_image.setVisibility(visible);
				}
	}

}
