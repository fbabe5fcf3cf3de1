/*
 * Binds comment rows for a list adapter. Each PostReplyVO becomes an item_comment row with avatar,
 * verified mark, nick, relative time and comment text. A row whose id is "POST_DETAIL_TOP_ID" gets
 * a fresh MultiTextView instead. Comment text is built from the structured PostReplyContentVo list
 * when present, with clickable spans for reply targets, @ mentions and # tags; otherwise it comes
 * from HTML content. Taps on a whole row go to the listener from setOnItemClickListener. Taps on a
 * span open OtherUserActivity or TagDetailActivity through the inner listeners, which use the
 * enclosing behavior's mContext.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.TagDetailActivity;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.listener.OnItemClickListener;
import com.renlavan.xunbaozl.model.User;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.MultiTextView;
import com.renlavan.xunbaozl.ui.TextClickSpan;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.IntentUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.viewholder.CommentViewHolder;
import com.renlavan.xunbaozl.vo.PostReplyContentVo;
import com.renlavan.xunbaozl.vo.PostReplyVO;

import java.util.List;

public class CommentAdapterViewBehavior extends BaseAdapterViewBehavior {

	/**
	 * Receives whole-row taps; it may stay null, in which case row taps do nothing.
	 */
	private OnItemClickListener listener;
	
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener)  {
	    this.listener = listener;
	}
	
	@Override
	public void detach() {
		super.detach();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PostReplyVO comment = (PostReplyVO) mAdapter.getItem(position);
		// The sentinel row never goes through convertView recycling: a new MultiTextView is
		// inflated on every call.
		if("POST_DETAIL_TOP_ID".equals(comment.getId())) {
			return newMultiTextView();
		}
		CommentViewHolder holder;
		// A recycled row carries the CommentViewHolder that was stored in its tag when it was
		// first inflated, so the findViewById lookups run once per row view.
		if (convertView != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_comment, null);
			holder = new CommentViewHolder();
			convertView.setTag(holder);
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		}
		if (comment != null) {
			ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), comment.getSourceUserAvatar(), mContext, comment.getSourceUserId());
			holder.hi_head_image.setVerified(comment.getVerified());
			List<User> targetUserList = comment.getTargetUsers();
			StringBuilder targetStr = new StringBuilder();
			if(targetUserList != null) {
				for(User targetUser : targetUserList) {
					targetStr.append("@").append(targetUser.getNick()).append(" ");
				}
			}
			holder.tv_nick.setText(comment.getSourceUserName());
			// createdAt must hold a decimal number string; null or any other text makes
			// Long.parseLong throw NumberFormatException.
			holder.tv_date.setText(TimeUtils.getCommitTime(Long.parseLong(comment.getCreatedAt())));
			// Structured content wins over the HTML text. If both are null, the text is cleared.
			if(comment.getObjectContent() != null) {
				setText(holder.tv_comment, comment.getObjectContent());
			} else if(comment.getContent() != null) {
				holder.tv_comment.setText(Html.fromHtml(comment.getContent()));	
			} else {
				holder.tv_comment.setText("");
			}
		}
		// The listener is replaced on every bind so it captures the comment now shown; otherwise a
		// recycled row would report the item it held before.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(comment);
                }
            }
        });
		return convertView;
	}
	/**
	 * Builds the header row shown for the sentinel id, filled with three fixed texts.
	 */
	private MultiTextView newMultiTextView() {
		MultiTextView multiTextView = (MultiTextView) mInflater.inflate(R.layout.ui_multitextview, null);
		multiTextView.setTxts(new String[] {"当前出价1200", "出价者：寻宝资料", "00:00:00" });
		return multiTextView;
	}
	/**
	 * Builds the text in two passes over the same list: the first concatenates the pieces, and the
	 * second recomputes where each name lands and attaches a click span there. Both passes must
	 * format each type identically, with the same prefixes, suffixes and null skips, or every
	 * later span shifts. Types other than 1 to 4 add no text and move no offset.
	 */
	private void setText(TextView tv_comment, List<PostReplyContentVo> contentList) {
		
		StringBuilder sb = new StringBuilder();
		for(PostReplyContentVo content : contentList) {
			switch(content.getType()) {
			//内容
			case 1:
				if(content.getValue() != null) {
					sb.append(content.getValue());
				}
				break;
			//回复
			case 2:
				if(content.getName() != null) {
					sb.append("回复").append(content.getName()).append(":");
				}
				break;
			//@某人
			case 3:
				if(content.getName() != null) {
					sb.append("@").append(content.getName()).append(" ");
				}
				break;
			//#话题
			case 4:
				if(content.getName() != null) {
					sb.append("#").append(content.getName()).append(" ");
				}
				break;
			}
		}
		
		// Spans are placed by walking the built text in the order it was built. For type 2, name "Tom" gives
		// "回复Tom:" with the span over "Tom" only.
		SpannableString builder = new SpannableString(sb);
		// Offset in the built text where the current piece begins.
		int pos = 0;
		for(PostReplyContentVo content : contentList) {
			switch(content.getType()) {
			//内容
			case 1:
				if(content.getValue() != null) {
					pos += content.getValue().length();
				}
				break;
			//回复
			case 2:
				if(content.getName() == null) {
					break;
				}
				// Skips the two characters of the reply prefix, so the span covers the name only;
				// pos also steps over the trailing colon. For replies, getValue() is passed on as
				// the user id to open.
				int startIndex = pos + 2;
				int endIndex = startIndex + content.getName().length();
				pos = endIndex + 1;
				TextClickSpan rUserSpan = new TextClickSpan(new UserOnClickListener(content.getValue()));
				builder.setSpan(rUserSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			//@某人
			case 3:
				if(content.getName() == null) {
					break;
				}
				// For @ mentions the span starts one character back to include the @ sign.
				// Example: pos 5 and name "Ann" give startIndex 6 and endIndex 9, a span over [5,
				// 9) that is "@Ann", and pos becomes 10 after the trailing space.
				startIndex = pos + 1;
				endIndex = startIndex + content.getName().length();
				pos = endIndex + 1;
				TextClickSpan userSpan = new TextClickSpan(new UserOnClickListener(content.getValue()));
				builder.setSpan(userSpan, startIndex - 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			//#某话题
			case 4:
				if(content.getName() == null) {
					break;
				}
				// Uses the same offsets as mentions, with the # included in the span; getValue()
				// is passed on as the tag id.
				startIndex = pos + 1;
				endIndex = startIndex + content.getName().length();
				pos = endIndex + 1;
				TextClickSpan tagSpan = new TextClickSpan(new TagOnClickListener(content.getValue()));
				builder.setSpan(tagSpan, startIndex - 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			}
		}
		tv_comment.setText(builder);
		// LinkMovementMethod routes touches inside the text to clickable spans; without it the
		// spans set above would not react to taps.
		tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Opens the profile screen for the user id fixed at construction, passed under the "userId"
	 * key.
	 */
	class UserOnClickListener implements View.OnClickListener {
		private String userId;
		
		public UserOnClickListener(String userId) {
			this.userId = userId;
		}
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			IntentUtils.toOtherActivity(mContext, OtherUserActivity.class, bundle);
		}
		
	}
	
	/**
	 * Opens the tag detail screen for the id fixed at construction, passed under the "tagId" key.
	 */
	class TagOnClickListener implements View.OnClickListener {

		private String tagId;
		
		public TagOnClickListener(String tagId) {
			this.tagId = tagId;
		}
		
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("tagId", tagId);
			IntentUtils.toOtherActivity(mContext, TagDetailActivity.class, bundle);
		}
		
	}
	
}
