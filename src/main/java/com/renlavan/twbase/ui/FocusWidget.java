/*
 * Shows a follow icon for one of four user-like beans and toggles the follow state when clicked.
 * An initData overload stores the bean, picks one of three icons from its interested and
 * beInterested flags, and registers the view as its own click listener. onClick sends the opposite
 * of the current interested flag through UserApi.focus. When the request reports a result, it
 * flips the flag locally and calls initData again to redraw the icon. The icon set depends on
 * style, so style must be set before initData to take effect.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SimpleUserInfo;
import com.renlavan.twbase.bean.User;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.utils.UserApi;

public class FocusWidget extends ImageView implements View.OnClickListener{
	
	private UserInfo userInfo;
	private User user;
	private PostVO postVO;
	private SimpleUserInfo simpleUserInfo;
	
	// 图标样式：0 与 1 各用一组关注图标
	private int style = 0;
	
	public FocusWidget(Context context) {
		super(context);
		init();
	}

	public FocusWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FocusWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		
	}
	
	public void setStyle(int style) {
		this.style = style;
	}
	
	/**
	 * Null is ignored. Otherwise the bean is kept, so onClick and later redraws can use it.
	 */
	public void initData(SimpleUserInfo simpleUserInfo) {
		if (simpleUserInfo != null) {
			this.simpleUserInfo = simpleUserInfo;
			initStyle(simpleUserInfo);
			// Calling this again on each initData is harmless, because a view keeps only one click
			// listener.
			setOnClickListener(this);
		}
	}
	
	public void  initData(PostVO postVO) {
		if(postVO != null) {
			this.postVO = postVO;
			initStyle(postVO);
			setOnClickListener(this);
		}
	}
	
	public void  initData(UserInfo userInfo) {
		if(userInfo != null) {
			this.userInfo = userInfo;
			initStyle(userInfo);
			setOnClickListener(this);
		}
	}
	
	public void  initData(User user) {
		if(user != null) {
			this.user = user;
			initStyle(user);
			setOnClickListener(this);
		}
	}
	
	/**
	 * Any style other than 0 or 1 leaves the image unchanged. Each set passes the not-followed,
	 * followed and mutual icons, in the order setImage expects.
	 */
	private void initStyle(Object object) {
		switch (style) {
		case 0:
			int userFocus = R.drawable.user_focus;
			int userFocusYet = R.drawable.user_focus_yet;
			int userFocusEachOther = R.drawable.user_focus_each_other;
			setImage(object, userFocus, userFocusYet, userFocusEachOther);
			break;
		case 1:
			int focus = R.drawable.ic_focus;
			int hasFocus = R.drawable.ic_have_focus;
			int eachOther = R.drawable.ic_both_focus;
			setImage(object, focus, hasFocus, eachOther);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The flags are read from the stored field, not from object; object only selects which field
	 * to read, so initData must store the bean first. A null beInterested counts as false. For
	 * example, interested true with beInterested null gives the followed icon. A User only ever
	 * gets the followed or not-followed icon.
	 */
	private void setImage(Object object, int notFocusedImage, int focusedImage, int eachOtherImage) {
		if (object instanceof UserInfo) {
			Boolean beInterested = userInfo.getBeInterested();
			if (beInterested == null) {
				beInterested = false;
			}
			if (userInfo.getInterested()) {
				if (beInterested) {
					// 互相关注
					setImageResource(eachOtherImage);
				}else{
					// 已关注
					setImageResource(focusedImage);
				}
			}else{
				// 关注
				setImageResource(notFocusedImage);
			}
		}
		else if (object instanceof User) {
			if (user.getInterested()) {
					setImageResource(focusedImage);
			}else{
				setImageResource(notFocusedImage);
			}
		}else if (object instanceof PostVO) {
			Boolean beInterested = postVO.getBeInterested();
			if (beInterested == null) {
				beInterested = false;
			}
			if (postVO.getInterested()) {
				if (beInterested) {
					// 互相关注
					setImageResource(eachOtherImage);
				}else{
					// 已关注
					setImageResource(focusedImage);
				}
			}else{
				// 关注
				setImageResource(notFocusedImage);
			}
		}else if (object instanceof SimpleUserInfo) {
			Boolean beInterested = simpleUserInfo.getBeInterested();
			if (beInterested == null) {
				beInterested = false;
			}
			if (simpleUserInfo.getInterested()) {
				if (beInterested) {
					// 互相关注
					setImageResource(eachOtherImage);
				}else{
					// 已关注
					setImageResource(focusedImage);
				}
			}else{
				// 关注
				setImageResource(notFocusedImage);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (userInfo != null) {
			// Requests the opposite of the current state, so a followed user is unfollowed. The
			// icon stays unchanged until onHttpResult runs.
			UserApi.focus(getContext(), userInfo.getId(), !userInfo.getInterested(), new HttpListener() {
				@Override
				public void onHttpResult(Object data) {
					// On success the flag is flipped and the fan count moves with it: plus one on
					// follow, minus one on unfollow. initData then redraws the icon.
					userInfo.setInterested(!userInfo.getInterested());
					if (userInfo.getInterested()) {
						userInfo.setFansCount(userInfo.getFansCount() + 1);
					}else{
						userInfo.setFansCount(userInfo.getFansCount() - 1);
					}
					initData(userInfo);
				}
			}, null);
		}
		if (user != null) {
				UserApi.focus(getContext(), user.getUserId(),user.getInterested()?false : true, new HttpListener() {
					@Override
					public void onHttpResult(Object data) {
						user.setInterested(!user.getInterested());
						initData(user);
					}
				}, null);
		}
		else if (postVO != null) {
			UserApi.focus(getContext(), postVO.getUserId(),postVO.getInterested()? false : true, new HttpListener() {
				@Override
				public void onHttpResult(Object data) {
					// The flag and the icon change only after the request answers, never before.
					postVO.setInterested(!postVO.getInterested());
					initData(postVO);
				}
			}, null);
		}else if (simpleUserInfo != null) {
			UserApi.focus(getContext(), simpleUserInfo.getId(),simpleUserInfo.getInterested()? false : true, new HttpListener() {
				@Override
				public void onHttpResult(Object data) {
					simpleUserInfo.setInterested(!simpleUserInfo.getInterested());
					initData(simpleUserInfo);
				}
			}, null);
		}
	}
}
