/*
 * Holds a date TextView, three separate TWMultiImageView fields image1 to image3, a count
 * TextView, and layouts llGrayLine, rlTitle and ll_babys, unlike the images arrays elsewhere.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.TWMultiImageView;

public class MyLocalShareViewHolder extends ViewHolder {
	
	public TextView tvDate;
	public TWMultiImageView image1;
	public TWMultiImageView image2;
	public TWMultiImageView image3;
	public TextView tvCount;
	public LinearLayout llGrayLine;
	public RelativeLayout rlTitle;
	public LinearLayout ll_babys;
	
}
