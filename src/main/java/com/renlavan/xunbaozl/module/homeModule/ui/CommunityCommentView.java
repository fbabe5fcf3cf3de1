/*
 * Shows up to three reply previews under a post, plus a "view all comments" line. The three
 * ItemCommentView rows and the trailing TextView are created once in init, and each initWithData
 * rebinds them instead of adding views. A click on the frame, or on the trailing text when it is
 * shown, opens post detail for the id stored by the latest bind.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentView extends FrameLayout {

	/**
	 * Sets both how many rows init builds and how many rows addItem binds, which keeps the two
	 * loops in step with itemCommentViews.
	 */
	private static final int COMMENT_COUNT = 3;
	private List<ItemCommentView> itemCommentViews;
	private TextView lastMoreView;
	private LinearLayout ll_comment;
	private OnMoreClickListener onMoreClickListener = new OnMoreClickListener();

	public CommunityCommentView(Context context) {
		super(context);
		init();
	}

	public CommunityCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_community_comment, this);

		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);

		itemCommentViews = new ArrayList<ItemCommentView>();
		int dp5 = DisplayUtils.dip2px(getContext(), 5);
		for (int i = 0; i < COMMENT_COUNT; i++) {
			// Each row gets its own LayoutParams with a 5 dp bottom margin. The trailing text is
			// added last, so it sits below all the rows.
			LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ItemCommentView itemCommentView = new ItemCommentView(getContext());
			ll_param.bottomMargin = dp5;
			ll_comment.addView(itemCommentView, ll_param);
			itemCommentViews.add(itemCommentView);
		}
		lastMoreView = new TextView(getContext());
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lastMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		lastMoreView.setSingleLine();
		ll_param.bottomMargin = DisplayUtils.dip2px(getContext(), 10);
		ll_comment.addView(lastMoreView, ll_param);
		setOnClickListener(onMoreClickListener);
	}

	public void initWithData(PostVO postVO) {
		onMoreClickListener.setPostId(postVO.getId());
		boolean hasMore = postVO.getHasMore();
		List<PostReplyVO> model = postVO.getPostReplyVOs();

		if (hasMore) {
			lastMoreView.setVisibility(View.VISIBLE);
			lastMoreView.setText("查看全部评论");
			lastMoreView.setOnClickListener(onMoreClickListener);
		} else {
			lastMoreView.setVisibility(View.GONE);
		}

		// Visibility is set before addItem, so an empty list can still hide the view afterwards. A
		// null list hides the view without touching the rows.
		if (model == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			addItem(model);
		}
	}

	private void addItem(List<PostReplyVO> postReplyVOs) {
		if (postReplyVOs.size() == 0) {
			setVisibility(View.GONE);
		} else {
			// All three rows are rebound on every call. Indices past the end of a shorter list are
			// also read, through ListUtils.getSafeItem.
			for (int i = 0; i < COMMENT_COUNT; i++) {
				PostReplyVO comment = ListUtils.getSafeItem(postReplyVOs, i);				
				ItemCommentView commentView = itemCommentViews.get(i);
				commentView.initWithData(comment);
			}
		}
	}

	private class OnMoreClickListener implements OnClickListener {

		/**
		 * Null until the first initWithData. Each bind overwrites it, so the one shared listener
		 * always targets the latest post.
		 */
		private String postId;

		public String getPostId() {
			return postId;
		}

		public void setPostId(String postId) {
			this.postId = postId;
		}

		@Override
		public void onClick(View arg0) {
			PostDetailActivity.toThisActivity(getContext(),true, postId);
		}

	}
}
