/*
 * Renders a feed entry as a header view showing the author's avatar, verification badge, name,
 * praise and fan counts, the entry's time, an optional first-image thumbnail and a message line.
 * initWithData gathers message and reply text as Text pieces through addText, then hands them to
 * setTextViewText, which joins them and attaches click spans to POST, USER and TAG pieces. The
 * child views are looked up once in init, so initWithData depends on the inflated layout. It can
 * be called again on the same instance, and it resets the root click listener each time.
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

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.bean.enu.TextType;
import com.renlavan.twbase.bean.local.Text;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.TextClickSpan;
import com.renlavan.twbase.ui.userhead.UserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportUserHead extends UserHead {

	protected ImageView iv_identify;
	protected AvatarImageView iv_user;
	protected TextView tv_bottom_left,tv_bottom_right,tv_bottom_middles;
	protected TextView tv_msg;
	protected ImageView iv_pic;
	protected TextView tv_username;
	/**
	 * Set from inflate with this view as the parent, so it refers to this view itself, and the
	 * whole header's click handling is placed on it.
	 */
	protected View rootView;

	public SupportUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SupportUserHead(Context context) {
		super(context);
		init();
	}

	/**
	 * Both constructors call this after super, so the layout is inflated into this view and every
	 * view field is set before any initWithData call.
	 */
	private void init() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_support_userhead, this);
		iv_user = (AvatarImageView) findViewById(R.id.iv_user);
		iv_identify=(ImageView) findViewById(R.id.iv_identify);
		iv_pic=(ImageView)findViewById(R.id.iv_pic);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_middles = (TextView) findViewById(R.id.tv_bottom_middle);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
	}

	/**
	 * When the user info is null nothing is changed, so the views keep whatever an earlier call
	 * put there. Message content is added to ts before reply content, so the message line reads
	 * message first and reply second.
	 */
	public void initWithData(FeedVo feedVo){
		List<Text> ts=new ArrayList<Text>();
		if(feedVo.getSimpleUserInfo()!=null){
			ImageUtils.loadHeadImage(iv_user,feedVo.getSimpleUserInfo().getAvatarUrl(),getContext(),feedVo.getSimpleUserInfo().getId());
			iv_user.setVip(feedVo.getSimpleUserInfo().isVip());
			setIdentifyImage(iv_identify,feedVo.getSimpleUserInfo().getVerifiedType());
			tv_bottom_left.setText("被赞"+ StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			tv_bottom_middles.setText("粉丝" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getFansCount()));
			String nick = feedVo.getSimpleUserInfo().getNick();
			setIdentifyImage(iv_identify,feedVo.getSimpleUserInfo().getVerifiedType());
			tv_username.setText(nick);
			// Cleared first so a listener from an earlier call does not remain when this feed has
			// no message content or no image post id.
			rootView.setOnClickListener(null);
			if(feedVo.getFeedMessageContent()!=null){
				addText(ts,feedVo.getFeedMessageContent(),TextType.DEFAULT,null);
				if(feedVo.getSimplePostVO()!=null&&feedVo.getSimplePostVO().getImgs()!=null
						&&feedVo.getSimplePostVO().getImgs().size()>0
						&&feedVo.getSimplePostVO().getImgs().get(0).getPostId()!=null){
					// The click target is the first image's post. The listener is set only here,
					// so without message content or an image post id the view has no listener.
					final String postId=feedVo.getSimplePostVO().getImgs().get(0).getPostId();
					rootView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentManager.toPostDetailActivity(v.getContext(),postId,false);
						}
					});
				}
			}
			// Without a create time the right label is left as it was rather than cleared.
			if(feedVo.getCreateTime()!=null){
				tv_bottom_right.setText(TimeUtils.getPostTime(feedVo.getCreateTime()));
			}
			// Only the first image is shown; with no images the thumbnail is set to GONE, so it
			// also gives up its space in the layout.
			if(feedVo.getSimplePostVO()!=null&&feedVo.getSimplePostVO().getImgs()!=null&&feedVo.getSimplePostVO().getImgs().size()>0){
				iv_pic.setVisibility(VISIBLE);
				ImageUtils.loadBabyImage(iv_pic,feedVo.getSimplePostVO().getImgs().get(0).getImgUrl(),getContext(),feedVo.getSimplePostVO().getImgs().get(0).getPostId());
			}else{
				iv_pic.setVisibility(GONE);
			}
			if(feedVo.getSimplePostVO()!=null&&feedVo.getSimplePostVO().getReplyContent()!=null){
				addText(ts,feedVo.getSimplePostVO().getReplyContent(),TextType.DEFAULT,null);
			}
			// Runs even when ts is empty, which leaves the message view with empty text.
			setTextViewText(tv_msg,ts);
		}
	}

	/**
	 * Appends a new Text only when StringUtils.isEmpty reports t as not empty, so blank input
	 * leaves the list unchanged; returns the same list so calls can be chained.
	 */
	public static  List<Text> addText(List<Text> ts,String t,TextType type,String id){
		if(!StringUtils.isEmpty(t)){
			Text text=new Text();
			text.text=t;
			text.type=type;
			text.id=id;
			ts.add(text);
		}
		return ts;
	}

	/**
	 * Joins the pieces with a space after each and skips null texts, then marks POST, USER and TAG
	 * pieces with a TextClickSpan whose listener opens the post detail, the other user's page or
	 * the tag detail for the piece's id. DEFAULT pieces stay plain, and a null view or list makes
	 * it return without changing anything.
	 */
	public static void setTextViewText(final TextView textView, List<Text> ts){
		if(textView==null||ts==null){
			return;
		}
		StringBuilder buffer=new StringBuilder();
		for(Text t:ts){
			if(t.text==null){
				continue;
			}
			buffer.append(t.text).append(' ');
		}
		SpannableString builder=new SpannableString(buffer);
		// Span ranges come from each piece's own place in the joined text: for "ab" then a
		// clickable "b", the buffer is "ab b " and the span covers 3..4.
		int from = 0;
		// from advances only for non-null pieces, as in the joining loop above, so at always holds
		// the offset where this piece starts.
		for(final Text text:ts){
			int at = from;
			if(text.text != null){
				from += text.text.length() + 1;
			}
			int startIndex;
			int endIndex;
			// The switch reads the type of every piece, so each Text needs a non-null type.
			switch (text.type){
				case POST :
					startIndex = buffer.indexOf(text.text, at);
					endIndex = startIndex + text.text.length();
					TextClickSpan  postSpan = new TextClickSpan(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentManager.toPostDetailActivity(v.getContext(),text.id,false);
						}
					},textView.getResources().getColor(R.color.gray_level_2));
					builder.setSpan(postSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				case USER:
					startIndex=buffer.indexOf(text.text, at);
					endIndex = startIndex + text.text.length();
					TextClickSpan userSpan=new TextClickSpan(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentManager.toOtherUserActivity(v.getContext(), text.id, "9",null);
						}
					},Color.BLACK);
					builder.setSpan(userSpan,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				case TAG:
					startIndex=buffer.indexOf(text.text, at);
					endIndex=startIndex+text.text.length();
					TextClickSpan tagSpan=new TextClickSpan(new OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentManager.toTagDetailActivity(view.getContext(),text.id);
						}
					},Color.BLACK);
					builder.setSpan(tagSpan,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				default:break;
			}
		}
		textView.setText(builder);
		// LinkMovementMethod passes taps in the text on to the clickable spans set above; without
		// it, clicks on them are not delivered.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

	}


}
