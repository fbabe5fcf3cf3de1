/*
 * Holds three TextViews, tag name, collect and share, and a tag photo ImageView as public fields.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class MyLocalCollectViewHolder extends ViewHolder {
	
	public TextView tv_tag_name;
	public TextView tv_tag_collect;
	public TextView tv_tag_share;
	public ImageView iv_tag_photo;
	
}
