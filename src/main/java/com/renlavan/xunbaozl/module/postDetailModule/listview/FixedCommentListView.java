/*
 * Shows a short preview of a post's replies inside a scrolling page. initWithData copies up to
 * PAGE_SIZE replies into the adapter. When there are at least that many, it also adds a load-more
 * footer, and clicking that footer opens PostCommentActivity for the same post. A newly posted
 * reply is inserted at the top and the host is notified. The list height is then recomputed so the
 * enclosing layout grows.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostCommentActivity;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class FixedCommentListView extends ListView implements View.OnClickListener {
	public interface OnAddCommentListener {
		public void afterAdd();
	}

	private LinearLayout ll_footer;
	private OnAddCommentListener onAddCommentListener;
	private PostVO postVO;

	public void setOnAddCommentListener(
			OnAddCommentListener onAddCommentListener) {
		this.onAddCommentListener = onAddCommentListener;
	}

	/**
	 * Preview size; with commentPage at 0, the cut-off is 4 replies.
	 */
	private static final int PAGE_SIZE = 4;
	private int commentPage = 0;
	private CommentAdapter commentAdapter;
	private List<PostReplyVO> commentList;
	private Handler handler = new Handler();

	public FixedCommentListView(Context context) {
		super(context);
		init();
	}

	public FixedCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化评论
	 * 
	 * @param postVO
	 */
	public void initWithData(PostVO postVO) {
		this.postVO = postVO;
		addCommentView(false, postVO.getReplyList());
	}

	private void init() {
		setDividerHeight(1);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(true);
		commentAdapter = new CommentAdapter(getContext());
		commentList = new ArrayList<PostReplyVO>();
		commentAdapter.setDataList(commentList);

		ll_footer = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.item_list_loadmore, null);

		ll_footer.setOnClickListener(this);

	}

	public void addCommentView(boolean isAddFirst, List<PostReplyVO> replyVOList) {
		if (replyVOList != null) {
			// Example: with 3 replies, all are added and no footer is shown. With 4 or 7 replies,
			// the first 4 are kept and the load-more footer is added, with its divider then turned
			// off.
			if (replyVOList.size() < PAGE_SIZE * (commentPage + 1)) {
				commentList.addAll(replyVOList);
			} else {

				for (int i = 0; i < PAGE_SIZE * (commentPage + 1); i++) {
					commentList.add(replyVOList.get(i));
				}

				this.addFooterView(ll_footer);
				setFooterDividersEnabled(false);
			}
			this.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加评论
	 * 
	 * @param postReplyVO
	 */
	public void addCommentView(PostReplyVO postReplyVO) {

		// The listener runs before the reply is inserted, so it sees the list without the new
		// reply.
		if (onAddCommentListener != null) {
			onAddCommentListener.afterAdd();
		}
		commentList.add(0, postReplyVO);

		// The height is recomputed from the children and then raised by 50dp, before the adapter
		// is notified of the new row.
		ListViewUtil.setListViewHeightBasedOnChildren(this);
		this.getLayoutParams().height += DisplayUtils.dip2px(getContext(), 50.0F);
		commentAdapter.notifyDataSetChanged();
	}

	public CommentAdapter getCommentAdapter() {
		return commentAdapter;
	}

	@Override
	public void onClick(View v) {

		// Opens the full comment page for the post passed to initWithData; postVO is null if
		// initWithData was never called.
		PostCommentActivity.toThisActivity(getContext(), postVO);

	}

}
