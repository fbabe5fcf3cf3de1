/*
 * A row of an icon and a text label, inflated from ui_release_item. setView sets both at once. The
 * two-argument overload passes a null color, so the text keeps its layout color.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class ReleaseItemView extends FrameLayout {

	private ImageView ivLeft;
	private TextView tvText;

	public ReleaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ReleaseItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.ui_release_item, this);
		ivLeft = (ImageView) this.findViewById(R.id.ivLeft);
		tvText = (TextView) this.findViewById(R.id.tvText);
	}
	
	public void setLeftImage(int res){
		ivLeft.setImageResource(res);
	}
	
	public void setView(int leftImageRes,String text){
		setView(leftImageRes, text, null);
	}

	public void setView(int leftImageRes,String text,Integer textColor){
		 ivLeft.setImageResource(leftImageRes);
		 tvText.setText(text);
		 // A non-null Integer is used as a color int. Null leaves the current text color
		 // unchanged.
		 if(textColor != null){
			 tvText.setTextColor(textColor);
		 }
	}
}
