package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户主页---nav---徽章 viewholder
 *
 */
public class MyLocalCollectViewHolder extends ViewHolder{

	/**
	 * 标签图片
	 */
	public ImageView iv_tag_photo;
	/**
	 * 标签名称
	 */
	public TextView tv_tag_name;
	/**
	 * 标签分享数量
	 */
	public TextView tv_tag_share;
	/**
	 * 标签收藏数量
	 */
	public TextView tv_tag_collect;
}
