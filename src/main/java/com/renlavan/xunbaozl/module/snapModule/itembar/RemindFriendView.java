/*
 * Row for mentioning friends in a post: a tap opens AtUserActivity with the users already chosen
 * in rService, and the result comes back as a REMIND_FRIEND sync while attached. The sync stores
 * the list in rService and redraws the row as up to three avatars plus a "more" hint.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.itembar.ItemBarCustomView;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.AtUserActivity;

import java.util.List;

public class RemindFriendView extends ItemBarCustomView implements TWSyncCallback {
	
	public static final String REMIND_FRIEND = "RemindFriendView_remind_friend";
	
	/**
	 * Looked up in init rather than inherited, since this row extends ItemBarCustomView instead of
	 * ReleaseItemBar.
	 */
	private ReleaseService rService;
	private TWHandler twHandler;
	
	public RemindFriendView(Context context) {
		super(context);
		init();
	}
	
	public RemindFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		twHandler.registerCallback(this, REMIND_FRIEND);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this, REMIND_FRIEND);
	}
	
	private void init(){
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		twHandler = TWHandler.getInstance();
		iv_left.setImageResource(R.drawable.ic_not_atuser);
		tv_content.setText("提醒好友");
		iv_right.setImageResource(R.drawable.right_arrow);
		ViewGroup.LayoutParams layoutParams = iv_right.getLayoutParams();
		layoutParams.width = DisplayUtils.dip2px(getContext(), 10.0F);
		layoutParams.height = DisplayUtils.dip2px(getContext(), 10.0F);
		iv_right.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void itemClick() {
		// The cast requires an Activity context; the list passed in is rService's current at-user
		// list.
		AtUserActivity.toThisActivity((Activity)getContext(), 1, rService.getAtUserVos(), Constant.AT_USER);
	}
	
	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// The chosen users arrive under the key "list" and replace the stored list even when null.
		List<UserVo> userVos = (List<UserVo>) bundle.getSerializable("list");
		rService.setAtUserVos(userVos);
		initWithData(userVos);
	}
	
	
	public void initWithData(List<UserVo> userVos){
		// Clearing first keeps repeated syncs from stacking avatars.
		ll_custom.removeAllViews();
		int width = DisplayUtils.dip2px(getContext(), 35.0F);
		int interceptWith =DisplayUtils.dip2px(getContext(), 10.0F);
		// One params object is shared by every avatar: 35dp square with a 10dp left gap.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width , width);
		params.setMargins(interceptWith, 0, 0, 0);
		if(userVos != null && userVos.size() > 0) {
			iv_left.setImageResource(R.drawable.ic_has_atuser);
			// Show at most three avatars; the rest is hinted by tv_more
			for(int i = 0; i < 3; i++) {
				// A null from getSafeItem ends the loop early, so 2 users give 2 avatars.
				UserVo userVo = ListUtils.getSafeItem(userVos, i);
				if(userVo == null) {
					break;
				}
				ImageView iv = new ImageView(getContext());
				ImageUtils.loadHeadImage(iv,userVo.getAvatarUrl(),getContext());
				ll_custom.addView(iv,params);
			}
			// With 5 users, three avatars show and tv_more appears; with 3 or fewer it is hidden.
			if(userVos.size() > 3) {
				tv_more.setVisibility(View.VISIBLE);
			} else {
				tv_more.setVisibility(View.GONE);
			}
			
		}	else {
			// For a null or empty list the row is left with no avatars, no hint and the
			// not-mentioned icon.
			tv_more.setVisibility(View.GONE);
			iv_left.setImageResource(R.drawable.ic_not_atuser);
		}
		
	}

}
