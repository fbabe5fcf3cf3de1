package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.HeadImage;

/**
 * 我的关注界面的viewholder
 *
 */
public class FocusViewHolder extends ViewHolder {

	/**
	 * 用户头像
	 */
	public HeadImage hi_head_image;
	/**
	 * 用户昵称
	 */
	public TextView tv_nick;
	/**
	 * 用户所在地
	 */
	public TextView tv_address;
	/**
	 * 用户留言
	 */
	public TextView tv_message;
	/*
	 * 用户宝贝
	 */
	public LinearLayout ll_babys;
	/**
	 * 时间
	 */
	public TextView tv_date;
	/**
	 * 关注或者取消关注
	 */
	public ImageView iv_toggle;
}
