/*
 * Renders one reply as a single TextView. The constructor fixes size, colour and the two-line cap
 * once, and each initWithData call rebuilds the whole text, so the same view can show a different
 * reply later.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.xunbaozl.R;

/**
 * One reply row of CommunityCommentView: the replier's nick (blue), a colon and the reply text,
 * at most two lines. A missing reply hides the row.
 */
public class ItemCommentView extends TextView {

	public ItemCommentView(Context context) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		setTextColor(ContextCompat.getColor(context, R.color.black_level_2));
		setMaxLines(2);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void initWithData(PostReplyVO comment) {
		if (comment == null) {
			setVisibility(View.GONE);
			return;
		}
		// Visibility is reset here because an earlier call with a null reply may have hidden this
		// view.
		setVisibility(View.VISIBLE);
		SpannableStringBuilder text = new SpannableStringBuilder();
		// A null nick becomes empty, so the row then starts with the bare colon.
		String nick = comment.getSourceUserName() == null ? "" : comment.getSourceUserName();
		text.append(nick).append("：");
		// The span runs from 0 to the current length, which covers only the nick and the colon,
		// because the content is appended afterwards. EXCLUSIVE_EXCLUSIVE keeps the appended text
		// out of the blue. For example, nick "ab" is coloured over indexes 0 to 3.
		text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue)),
				0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (comment.getContent() != null) {
			text.append(comment.getContent());
		}
		setText(text);
	}
}
