/*
 * Holds two TextViews, tag name and tag count, both null until assigned.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.TextView;

public class HottagViewHolder extends ViewHolder {
	public TextView tv_tag_name;
	public TextView tv_tag_count;
}
