package com.renlavan.xunbaozl.base.viewholder;

import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.twbase.ui.FocusWidget;

/**
 * 引导卖家---我的粉丝 viewholder
 *
 */
public class LocalFansViewHolder extends ViewHolder{

	/**
	 * 用户头像
	 */
	public HeadImage hi_head_image;
	/**
	 * 用户昵称
	 */
	public TextView tv_nick;
	/**
	 * 用户等级
	 */
	public TextView tv_level;
	/**
	 * 赞的数量
	 */
	public TextView tv_support;
	/**
	 * 粉丝数量
	 */
	public TextView tv_fens;
	/**
	 * 关注
	 */
	public FocusWidget iv_toggle;
}
