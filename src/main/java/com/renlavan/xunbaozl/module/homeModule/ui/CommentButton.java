/*
 * Binds one post's praise count, reply count and praise icon, and turns taps on the three rows
 * into a praise request, a jump to post detail, or a share sheet. A praise tap leaves local state
 * alone. The count and flag change only when a MESSAGE_COMMON_PRAISE sync arrives for the same
 * post id, which rewrites postVO, sets animation and rebinds. Callback registration follows the
 * window lifecycle, so init must have fetched the handler before the view is attached.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ZoomButton;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.common.CommonMessageCode;

/**
 * A praise, comment and share row for one PostVO. While attached it listens for sync id
 * MESSAGE_COMMON_PRAISE to refresh the praise state.
 */
public class CommentButton extends LinearLayout implements IInit<PostVO>, View.OnClickListener,ISynCallback{
	
	/**
	 * Set only by a non-null initData. The click handlers and onSynCalled read it, so they rely on
	 * initData having run first.
	 */
	private PostVO postVO;
	
	private UIHandler uiHandler;

	public CommentButton(Context context) {
		super(context);
		init();
	}
	
	public CommentButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.comment_button, this, true);
		// Fetched once from ServiceLocator; attach and detach both use this same instance.
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// MESSAGE_COMMON_PRAISE: post praise state changed
		uiHandler.registerCallback(this,CommonMessageCode.MESSAGE_COMMON_PRAISE);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering on detach stops sync callbacks from reaching a view that has left the
		// window.
		uiHandler.dischargeCallback(this,CommonMessageCode.MESSAGE_COMMON_PRAISE);
	}

	@Override
	public void initData(PostVO data) {
		if(data!=null){
			postVO = data;
			// Listeners are reset on each bind. The counts below are concatenated with an empty
			// string, so setText receives text and does not treat the number as an int resource
			// id.
			findViewById(R.id.ll_praise).setOnClickListener(this);
			findViewById(R.id.ll_comment).setOnClickListener(this);
			findViewById(R.id.ll_share).setOnClickListener(this);
			
			((TextView)findViewById(R.id.tv_praise_num)).setText(""+ data.getPraiseUsersCount());
			((TextView)findViewById(R.id.tv_comment_num)).setText(""+ data.getReplyCount());
			
			if (data.getPraised()) {
				((ZoomButton)findViewById(R.id.button_praise)).setBackgroundResource(R.drawable.zambia_solid,animation);
			} else {
				((ZoomButton)findViewById(R.id.button_praise)).setBackgroundResource(R.drawable.zambia,animation);
			}
			// animation is true only for the one redraw that follows a MESSAGE_COMMON_PRAISE update, so a
			// plain rebind shows the icon without animating.
			animation = false;
		}
	}
	boolean animation = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_praise:
			doSupport(postVO);
			break;
		case R.id.ll_comment:
			doComment(postVO);
			break;
		case R.id.ll_share:
			doShare(postVO);
			break;
		default:
			break;
		}
	}
	
	private void doSupport(PostVO postlist){
		// Sends the current count and the inverted praised flag. Local state is left as is and
		// changes only when the MESSAGE_COMMON_PRAISE sync comes back.
		UserApi.supportPost(getContext(), postlist.getId(), postlist.getPraiseUsersCount(), !postlist.getPraised(), null);
	}

	private void doComment(PostVO postlist) {
		PostDetailActivity.toThisActivity(getContext(), postlist.getId(),true);
	}
	
	private void doShare(PostVO postlist){
		if (postlist != null) {
			// Any other host context leaves the click type at 0. The type and the post id are
			// handed to ShareSdkCallBack.
			int clickType = 0;
			if(getContext() instanceof MainActivity){
				clickType = 2000;
			}else if(getContext() instanceof TagDetailActivity){
				clickType = 2007;
			}
			ShareUtils.shareToFriends(getContext(), postlist, new ShareSdkCallBack(clickType, postlist.getId()));
		}
	}


	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case CommonMessageCode.MESSAGE_COMMON_PRAISE:
			// flag carries the new praise count and must be an Integer; flag2 carries the praised
			// state and must be a Boolean, or the casts throw ClassCastException.
			if (param.objectId.equals(postVO.getId())) {
				postVO.setPraiseUsersCount((Integer) param.flag);
				postVO.setPraised((Boolean)param.flag2);
				animation = true;
			}
			// initData runs on every MESSAGE_COMMON_PRAISE, matching or not. Only a matching id
			// changes values and sets animation, so any other post simply redraws without the
			// animation.
			initData(postVO);
			break;

		}
	}
	
}
