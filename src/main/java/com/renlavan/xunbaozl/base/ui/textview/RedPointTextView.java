/*
 * A TextView that gives itself a solid red background with rounded corners, the radius being half
 * the layout height read from its XML attributes. A view declared with a fixed height therefore
 * gets fully rounded, pill-shaped ends. When the view is built from code without attributes, no
 * background is set.
 */
package com.renlavan.xunbaozl.base.ui.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;

/**
 * 红点TextView
 * 
 */
public class RedPointTextView extends TextView {

	public RedPointTextView(Context context) {
		super(context);
		init(null);
	}

	public RedPointTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	/**
	 * Scans the raw attribute set rather than reading a styled attribute, because layout_height
	 * belongs to the parent's layout params and not to the TextView's own attributes.
	 */
	public void init(AttributeSet attrs) {
		if(attrs != null) {
			int layoutHeight = 0;
			for(int i = 0; i < attrs.getAttributeCount(); i++) {
				if(attrs.getAttributeName(i).equals("layout_height")) {
					// Keeps the digits before the first '.', e.g. a layout_height of "20.0dip"
					// gives 20; with no layout_height, or a value without a '.', the height stays 0.
					String heightValue = attrs.getAttributeValue(i);
					int dotIndex = heightValue.indexOf(".");
					if(dotIndex > 0) {
						layoutHeight = Integer.parseInt(heightValue.substring(0, dotIndex));
					}
				}
			}
			// Converts the parsed dip count to pixels so the radius matches the drawn height, e.g.
			// 20 dip at density 2 gives 40 px.
			layoutHeight = DisplayUtils.dip2px(getContext(), layoutHeight);
			int color = Color.RED;
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(color);
			// Half the pixel height makes each end a semicircle, e.g. 40 px gives a radius of 20;
			// a height of 0 gives square corners.
			gradientDrawable.setCornerRadius((layoutHeight/2));
			setBackground(gradientDrawable);
		} 
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
}
