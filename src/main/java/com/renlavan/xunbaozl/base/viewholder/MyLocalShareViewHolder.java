package com.renlavan.xunbaozl.base.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.TWMultiImageView;

/**
 * This holds both image layouts: ll_image2 with image1 and image2 for exactly two pictures, and
 * ll_babys with image3 for three or more.
 */
public class MyLocalShareViewHolder extends ViewHolder {

	/**
	 * 分享数量
	 */
	public TextView tvCount;
	/**
	 * 时间
	 */
	public TextView tvDate;
	/**
	 * 时间分割线
	 */
	public LinearLayout llGrayLine;
	/**
	 * 左边标签
	 */
	public TextView tv_one;
	/**
	 * 中间标签
	 */
	public TextView tv_two;
	/**
	 * 右边标签
	 */
	public TextView tv_three;
	/**
	 * 推荐区
	 */
	public LinearLayout rlTitle;
	/**
	 * 最顶部的分割线
	 */
	public LinearLayout ll_line_paddings;
	/**
	 * 图片3个或者3个以上时 的容器
	 */
	public LinearLayout ll_babys;
    /**
     * 图片2个时 的容器
     */
	public LinearLayout ll_image2;

    /**
     * 实际显示的图片1  适合2个图片的显示
     */
    public TWMultiImageView image1;

    /**
     * 实际显示的图片2  适合2个图片的显示
     */
    public TWMultiImageView image2;
    /**
     * 实际显示的图片3 适合3个图片以上的显示
     */
    public TWMultiImageView image3;

}
