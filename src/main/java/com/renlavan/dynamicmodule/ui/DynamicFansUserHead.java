/*
 * Fills a user header row from a FeedVo: avatar, VIP flag, verification icon, nickname, follow
 * widget, praise and fan counts, message text and time. init inflates the layout into this view
 * and caches its children; both constructors call it, so the children exist before initWithData
 * runs. The message is built as a list of Text pieces with addText and turned into one spannable
 * string by setTextViewText. That method joins the pieces with spaces and attaches click spans to
 * USER, TAG and POST pieces, which open the user page, the tag detail or the post detail.
 */
package com.renlavan.dynamicmodule.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.bean.SimpleUserInfo;
import com.renlavan.twbase.bean.enu.TextType;
import com.renlavan.twbase.bean.local.Text;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.ui.TextClickSpan;
import com.renlavan.twbase.ui.userhead.UserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细点赞内容
 */
public class DynamicFansUserHead extends UserHead {

	protected View rootView;
	protected AvatarImageView iv_user;
	protected ImageView iv_identify;
	protected TextView tv_username;
	protected FocusWidget fw_focus;
	protected TextView tv_msg;
	protected TextView tv_bottom_left;
	protected TextView tv_bottom_middles;
	protected TextView tv_bottom_right;

	public DynamicFansUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DynamicFansUserHead(Context context) {
		super(context);
		init();
	}

	private void init() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamicfans_userhead, this);
		iv_user = (AvatarImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		fw_focus = (FocusWidget) findViewById(R.id.fw_focus);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_middles = (TextView) findViewById(R.id.tv_bottom_middle);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		// Caps the nickname width at 120 dp, converted to pixels for the current screen density.
		tv_username.setMaxWidth(DisplayUtils.dip2px(getContext(), 120));
	}
	
	public void initWithData(FeedVo feedVo) {
		List<Text> tvTextList = new ArrayList<Text>();
		SimpleUserInfo userInfo = feedVo.getSimpleUserInfo();
		// With no user info nothing on the view is updated, including the message and the time.
		if (userInfo != null) {
			ImageUtils.loadHeadImage(iv_user, userInfo.getAvatarUrl(), getContext(), userInfo.getId());
			iv_user.setVip(userInfo.isVip());
			setIdentifyImage(iv_identify, userInfo.getVerifiedType());
			String nick = feedVo.getSimpleUserInfo().getNick();
			tv_username.setText(nick);
			fw_focus.setStyle(1);
			fw_focus.initData(feedVo.getSimpleUserInfo());
			// This changes the shared SimpleUserInfo after fw_focus.initData has already received
			// it.
			feedVo.getSimpleUserInfo().setBeInterested(true);
			tv_bottom_left.setText("点赞" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			tv_bottom_middles.setText("粉丝" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getFansCount()));
			// Only the feed's message text is added, as a DEFAULT piece with no id, so it gets no
			// click span.
			if(feedVo.getFeedMessageContent() != null){
				tvTextList = addText(tvTextList, feedVo.getFeedMessageContent(), TextType.DEFAULT, null);
			}
			// A null createTime leaves the time text unchanged.
			if(feedVo.getCreateTime() != null){
				tv_bottom_right.setText(TimeUtils.getHomeTime(feedVo.getCreateTime()));
			}
			setTextViewText(tv_msg, tvTextList);
		}
	}
	
	/**
	 * Adds a piece only when StringUtils.isEmpty rejects txt as empty, and returns the same list
	 * so calls can be assigned or chained.
	 */
	public static List<Text> addText(List<Text> list, String txt, TextType type, String id) {
		if(!StringUtils.isEmpty(txt)) {
			Text text = new Text();
			text.text = txt;
			text.type = type;
			text.id = id;
			list.add(text);
		}
		return list;
	}
	
	public static void setTextViewText(final TextView textView, List<Text> tvTextList){
		// Does nothing if either the view or the list is null.
		if(textView == null || tvTextList == null){
			return;
		}
		// Each non-null piece is followed by one space, so the pieces "Ann" and "likes" join as
		// "Ann likes ", 10 characters.
		StringBuilder tvText = new StringBuilder();
		for(Text text : tvTextList){
			if(text.text != null){
				tvText.append(text.text).append(' ');
			}
		}
		SpannableString builder = new SpannableString(tvText);
		// pos is where the next piece begins and advances by the length plus the trailing space,
		// matching the join above. at keeps this piece's start, so "Ann" covers 0 to 3 and "likes"
		// starts at 4.
		int pos = 0;
		for(final Text text : tvTextList){
			int at = pos;
			if(text.text != null){
				pos += text.text.length() + 1;
			}
			switch (text.type) {
			case USER: {
				// The span starts at the piece's own place in the joined text.
				int start = at;
				// end stops before the trailing space, so only the piece's own characters are
				// clickable.
				int end = start + text.text.length();
				// text is declared final in the loop, so each listener captures its own piece's
				// id.
				TextClickSpan clickSpan = new TextClickSpan(new OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentManager.toOtherUserActivity(v.getContext(), text.id, "9", null);
					}
				}, Color.BLACK);
				// Exclusive at both ends, so text inserted at either boundary does not join the
				// span.
				builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
			case TAG: {
				int start = at;
				int end = start + text.text.length();
				TextClickSpan clickSpan = new TextClickSpan(new OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentManager.toTagDetailActivity(v.getContext(), text.id);
					}
				}, Color.BLACK);
				builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
			case POST:
			{
				int start = at;
				int end = start + text.text.length();
				TextClickSpan clickSpan = new TextClickSpan(new OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentManager.toPostDetailActivity(v.getContext(), text.id,false);
					}
				}, textView.getResources().getColor(R.color.gray_level_2));
				builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
			default:
				break;
			}
		}
		textView.setText(builder);
		// LinkMovementMethod dispatches taps on the text to its clickable spans; without a
		// movement method the spans do not react to touches.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
