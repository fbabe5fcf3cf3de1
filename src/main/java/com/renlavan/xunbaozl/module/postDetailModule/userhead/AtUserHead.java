/*
 * Custom user-header view that inflates its own layout into itself and fills it from a UserVo. The
 * constructors run init, which caches the child views, so initWithData and setRightButton can be
 * called any time after construction. initWithData fills the avatar, VIP flag, nickname, level
 * badge, verification badge and bottom counters. setRightButton sets a selection icon according to
 * a mode flag and a list of selected ids. setBottomText and setLevelImage are protected, so
 * subclasses can change those parts without touching the rest.
 */
package com.renlavan.xunbaozl.module.postDetailModule.userhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.userhead.UserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * @ 联系人页面
 * 
 *
 */
public class AtUserHead extends UserHead{

	protected View rootView;
	protected AvatarImageView iv_user;
	protected ImageView iv_identify;
	protected ImageView iv_level;
	protected TextView tv_bottom_left;
	protected TextView tv_bottom_right;
	protected TextView tv_username;
	protected ImageView iv_right;
	
	public AtUserHead(Context context) {
		super(context);
		init();
	}

	public AtUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// Passing this as the root attaches the inflated layout directly to this view, so the
		// findViewById calls below search this view's own children.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_atuser_userhead, this);
		iv_user = (AvatarImageView)findViewById(R.id.iv_user);
		iv_identify = (ImageView)findViewById(R.id.iv_identify);
		iv_level = (ImageView)findViewById(R.id.iv_level);
		tv_bottom_left = (TextView)findViewById(R.id.tv_bottom_left);
		tv_bottom_right = (TextView)findViewById(R.id.tv_bottom_right);
		tv_username = (TextView)findViewById(R.id.tv_username);
		iv_right = (ImageView)findViewById(R.id.iv_right);
	}
	
	public void initWithData(UserVo vo){
		// The user id is passed along with the avatar URL, so the image helper has it to work with
		// as well as the URL.
		ImageUtils.loadHeadImage(iv_user, vo.getAvatarUrl(), getContext(),vo.getId());
		iv_user.setVip(vo.isVip());
		tv_username.setText(vo.getNick());
		setLevelImage(vo.getLevel());
		setIdentifyImage(iv_identify, vo.getVerifiedType());
		setBottomText(vo);
	}
	
	protected void setBottomText(UserVo userVo){
		// Counts go through StringUtils.convertCount before the label prefix is added, so the
		// shown text may be a shortened form of the raw number.
		tv_bottom_left.setText("被赞" + StringUtils.convertCount(userVo.getPraiseCount()));
		tv_bottom_right.setText("粉丝" + StringUtils.convertCount(userVo.getFansCount()));
	}
	
	protected void setLevelImage(int level){
		IntegralUtils.setLevelBg(iv_level, level);
	}
	
	/**
	 * A mode of 0 hides the icon. Any other value shows it as selected or unselected depending on
	 * whether vo's id is in selectedIdList. For example, with the list ["a","b"] and id "b", the
	 * icon is ic_selected.
	 */
	public void setRightButton(int mType,UserVo vo,List<String> selectedIdList){
		if(mType==0){
			iv_right.setVisibility(View.GONE);
		}else{
			iv_right.setVisibility(View.VISIBLE);
			String id = vo.getId();
			if(selectedIdList.contains(id)){
				iv_right.setImageResource(R.drawable.ic_selected);
			}else{
				iv_right.setImageResource(R.drawable.ic_unselected);
			}
		}
	}

}
