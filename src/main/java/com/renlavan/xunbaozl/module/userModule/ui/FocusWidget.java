/*
 * Shows whether the current user follows someone as an image, and toggles it on click. One of four
 * initData overloads stores a UserInfo, User, PostVO or SimpleUserInfo, draws the matching icon
 * through initStyle and setImage, and makes the view clickable. setStyle has to come first, since
 * initStyle reads the style when data arrives. A click sends the flipped follow flag through
 * UserApi.focus, and the callback flips the stored flag and calls initData again to redraw.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.model.SimpleUserInfo;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.twbase.bean.User;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;

public class FocusWidget extends ImageView implements android.view.View.OnClickListener {

	/**
	 * Each initData overload fills only its own field; the other three keep whatever they held
	 * before.
	 */
	private SimpleUserInfo simpleUserInfo;
	private PostVO postVO;
	private User user;
	private UserInfo userInfo;
	/**
	 * Picks the drawable set: 0, the default, uses the user_focus images and 1 uses the ic_
	 * images; any other value leaves the image unchanged.
	 */
	private int style = 0;

	public FocusWidget(Context context) {
		super(context);
		init();
	}

	public FocusWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FocusWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
	}

	public void setStyle(int stata) {
		this.style = stata;
	}

	public void initData(SimpleUserInfo user) {
		if(user!= null) {
			this.simpleUserInfo = user;
			initStyle(simpleUserInfo);
			setOnClickListener(this);
		}
	}

	public void initData(PostVO post) {
		if(post!= null) {
			this.postVO = post;
			initStyle(postVO);
			setOnClickListener(this);
		}
	}

	public void initData(UserInfo user) {
		if(user != null) {
			this.userInfo = user;
			initStyle(userInfo);
			setOnClickListener(this);
		}
	}

	public void initData(User user) {
		if(user != null) {
			this.user = user;
			initStyle(this.user);
			setOnClickListener(this);
		}
	}

	/**
	 * The three drawables passed to setImage are, in order, not following, following and mutual
	 * follow.
	 */
	private void initStyle(Object object) {
		switch (style) {
			case 0 :
				setImage(object, R.drawable.user_focus, R.drawable.user_focus_yet, R.drawable.user_focus_each_other);
				break;
			case 1 :
				setImage(object, R.drawable.ic_focus, R.drawable.ic_have_focus, R.drawable.ic_both_focus);
				break;
		}
	}

	/**
	 * A null beInterested counts as false. User has no beInterested, so it never gets
	 * mutualFollowImage. This reads the stored fields, not the parameter, so the matching field
	 * must be set first.
	 */
	private void setImage(Object object,int notFollowingImage,int followingImage,int mutualFollowImage) {
		if(object instanceof UserInfo) {
			Boolean interested = userInfo.getBeInterested();
			if(interested == null) {
				interested = false;
			}
			if (userInfo.getInterested()) {
				if (interested) {
					setImageResource(mutualFollowImage);
				} else {
					setImageResource(followingImage);
				}
			} else {
				setImageResource(notFollowingImage);
			}	
		} else if (object instanceof User){
			if(user.getInterested()){
				setImageResource(followingImage);
			}else{
				setImageResource(notFollowingImage);
			}
		} else if (object instanceof PostVO) {
			Boolean interested = postVO.getBeInterested();
			if(interested == null) {
				interested = false;
			}
			if (postVO.getInterested()) {
				if (interested) {
					setImageResource(mutualFollowImage);
				} else {
					setImageResource(followingImage);
				}
			} else {
				setImageResource(notFollowingImage);
			}
		} else if(object instanceof SimpleUserInfo) {
			Boolean interested = simpleUserInfo.getBeInterested();
			if(interested == null) {
				interested = false;
			}
			if(simpleUserInfo.getInterested()) {
				if(interested) {
					setImageResource(mutualFollowImage);
				} else {
					setImageResource(followingImage);
				}
			} else {
				setImageResource(notFollowingImage);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(userInfo != null){
			// Sends the inverse of the current flag, so a followed user is unfollowed; on result
			// the flag is flipped locally and the fan count moves with it, e.g. 10 fans becomes 11
			// after a follow or 9 after an unfollow.
			UserApi.focus(userInfo.getId(), !userInfo.getInterested(), new HttpListener() {
				@Override
				public void onHttpResult(Object result) {
					userInfo.setInterested(!userInfo.getInterested());
					if(userInfo.getInterested()) {
						userInfo.setFansCount(userInfo.getFansCount() + 1);
					}else{
						userInfo.setFansCount(userInfo.getFansCount() - 1);
					};
					initData(userInfo);
				}
			}, null);
		}

		// Checked independently of the userInfo branch above; within this chain user takes
		// precedence over postVO, and postVO over simpleUserInfo.
		if(user != null){
			UserApi.focus(user.getUserId(), !user.getInterested(), new HttpListener() {
				@Override
				public void onHttpResult(Object result) {
					// User carries no fan count here, so only the flag is flipped before
					// redrawing.
					user.setInterested(!user.getInterested());
					initData(user);
				}
			}, null);
		}else if(postVO != null){
			UserApi.focus(postVO.getUserId(), !postVO.getInterested(), new HttpListener() {
				@Override
				public void onHttpResult(Object result) {
					postVO.setInterested(!postVO.getInterested());
					initData(postVO);
				}
			}, null);
		} else if(simpleUserInfo != null){
			UserApi.focus(simpleUserInfo.getId(), !simpleUserInfo.getInterested(), new HttpListener() {

				@Override
				public void onHttpResult(Object result) {
					simpleUserInfo.setInterested(!simpleUserInfo.getInterested());
					initData(simpleUserInfo);
				}
			}, null);
		}
	}

}
