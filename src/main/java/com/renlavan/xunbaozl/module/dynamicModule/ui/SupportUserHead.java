/*
 * Binds a feed entry to a header row showing the user, the praise and fan counts, the time, the
 * combined message and reply text, and a thumbnail of the first post image. The same view can be
 * rebound, so initWithData first clears the click listener and then re-decides the thumbnail's
 * visibility. A click on the row opens the post only under the conditions checked inside the
 * message branch. When the entry has no user info nothing is rebound.
 */
package com.renlavan.xunbaozl.module.dynamicModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listener.PostOnClickListener;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.enu.TextType;
import com.renlavan.xunbaozl.base.model.local.Text;
import com.renlavan.xunbaozl.base.ui.userhead.UserHead;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.twbase.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportUserHead extends UserHead {

	protected ImageView iv_user;
	protected ImageView iv_identify;
	protected ImageView iv_pic;
	protected TextView tv_bottom_left;
	protected TextView tv_bottom_middles;
	protected TextView tv_bottom_right;
	protected TextView tv_username;
	protected TextView tv_msg;
	protected View rootView;

	public SupportUserHead(Context context) {
		super(context);
		init();
	}


	public SupportUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		// Inflating with this as root attaches the layout, so the lookups below find its children.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_support_userhead, this);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_middles = (TextView) findViewById(R.id.tv_bottom_middle);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		tv_username = (TextView)findViewById(R.id.tv_username);
		tv_msg = (TextView)findViewById(R.id.tv_msg);
	}

	public void initWithData(FeedVo feedVo) {
		// Collects message content and then reply content, in that order; the list is rendered
		// into tv_msg at the end.
		List<Text> texts = new ArrayList<Text>();
		if(feedVo.getSimpleUserInfo() != null){
			ImageUtils.loadHeadImage(iv_user, feedVo.getSimpleUserInfo().getAvatarUrl(), getContext(), feedVo.getSimpleUserInfo().getId());
			setIdentifyImage(iv_identify, feedVo.getSimpleUserInfo().getVerifiedType());
			tv_bottom_left.setText("被赞" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			tv_bottom_middles.setText("粉丝" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getFansCount()));
			String nick = feedVo.getSimpleUserInfo().getNick();
			setIdentifyImage(iv_identify, feedVo.getSimpleUserInfo().getVerifiedType());
			tv_username.setText(nick);

			// Cleared before the checks below so a row reused from an entry with a post link does
			// not keep that link.
			rootView.setOnClickListener(null);
			rootView.setClickable(false);
			if(feedVo.getFeedMessageContent() != null){
				ViewUtils.addText(texts, feedVo.getFeedMessageContent(), TextType.DEFAULT, null);
				// A click opens the post only when there is message content and the first image
				// carries a post id. The cast assumes image entries are PostImageEx. Otherwise the
				// listener stays cleared.
				if(feedVo.getSimplePostVO() != null && feedVo.getSimplePostVO().getImgs() != null && feedVo.getSimplePostVO().getImgs().size() > 0 && ((PostImageEx) feedVo.getSimplePostVO().getImgs().get(0)).getPostId()!= null){
					String postId = ((PostImageEx) feedVo.getSimplePostVO().getImgs().get(0)).getPostId();
					rootView.setOnClickListener(new PostOnClickListener(postId));
				}
			}

			// Without a create time the right label is left unchanged.
			if(feedVo.getCreateTime() != null){
				tv_bottom_right.setText(TimeUtils.getPostTime(feedVo.getCreateTime()));
			}

			// Any non-empty image list shows the thumbnail from the first entry. A null or empty
			// list hides it with GONE, so it takes no space.
			if(feedVo.getSimplePostVO() != null && feedVo.getSimplePostVO().getImgs() != null && feedVo.getSimplePostVO().getImgs().size() > 0){
				iv_pic.setVisibility(View.VISIBLE);
				// The first image's post id goes to the loader along with its URL.
				ImageUtils.loadBabyImage(iv_pic, ((PostImageEx) feedVo.getSimplePostVO().getImgs().get(0)).getImgUrl(), getContext(), ((PostImageEx) feedVo.getSimplePostVO().getImgs().get(0)).getPostId());
			}else{
				iv_pic.setVisibility(View.GONE);
			}

			// Reply text is added after any message content, so a row with both shows the message
			// first.
			if(feedVo.getSimplePostVO() != null && feedVo.getSimplePostVO().getReplyContent() != null){
				ViewUtils.addText(texts, feedVo.getSimplePostVO().getReplyContent(), TextType.DEFAULT, null);
			}
			// With neither a message nor a reply, the list is empty when it is set.
			ViewUtils.setTextViewText(tv_msg, texts);
		}
	}


}
