/*
 * Lists a post's comments through PostDetailListView and posts new ones through ResponseEditText.
 * initData wires the listeners, then reloads the first page. Reaching the last item asks for the
 * next page. isRequesting is set before each request and cleared only in onFinal, which keeps page
 * loads from overlapping. commentCount drives the title: it is replaced by the server total after
 * each page and increased by one after each sent reply.
 */
package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PostReplyMVO;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;

/**
 * 全部评论 of a post, page by page, with the comment box below. Tapping a comment answers it.
 */
public class PostCommentActivity extends ToolbarActivity implements PostDetailListView.OnLoadMoreListener,
		PostDetailListView.OnLastItemVisibleListener, ResponseEditText.OnSendClickListener {

	private PostDetailListView ls_comment;
	private ResponseEditText et_response;
	private PostVO postVO;
	private int commentCount;
	private boolean isRequesting;

	public static void toThisActivity(Context context, PostVO postVO) {
		Intent intent = new Intent(context, PostCommentActivity.class);
		intent.putExtra("POSTVO", postVO);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_post_comment);
	}

	@Override
	protected void initUI() {
		ls_comment = (PostDetailListView) findViewById(R.id.ls_comment);
		et_response = (ResponseEditText) findViewById(R.id.et_response);
	}

	@Override
	protected void initData() {
		postVO = (PostVO) getIntent().getSerializableExtra("POSTVO");
		// The count starts from the post passed in and holds until a page brings the server total.
		commentCount = postVO.getReplyCount();
		showCount();
		et_response.setOnSendListener(this);
		ls_comment.initAdapter();
		ls_comment.initData(postVO.getId());
		ls_comment.setOnLoadMoreListener(this);
		ls_comment.setOnLastItemVisibleListener(this);
		ls_comment.getCommentAdapter().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(PostReplyVO reply) {
				if (reply != null) {
					et_response.onClick(reply);
				}
			}
		});
		// This is set before the first reload, so a last-item callback during it does not also
		// start loadMore.
		isRequesting = true;
		ls_comment.reload(false);
	}

	private void showCount() {
		setTitle("评论(" + commentCount + ")");
	}

	@Override
	public void onLastItemVisible() {
		// Both conditions must hold. For example, reaching the end again while a page is still
		// loading is ignored.
		if (!ls_comment.isLast() && !isRequesting) {
			isRequesting = true;
			ls_comment.showFooterView();
			ls_comment.loadMore();
		}
	}

	@Override
	public void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO) {
		// The footer is removed even when the result is null.
		ls_comment.removeFooterView();
		if (postReplyMVO != null) {
			// The server total replaces any count that was raised locally by sends.
			commentCount = postReplyMVO.getTotal();
			showCount();
			ls_comment.addCommentView(false, postReplyMVO.getList());
		}
	}

	@Override
	public void onFinal() {
		isRequesting = false;
	}

	@Override
	public void onSend(String jsonContent) {
		// The current commentCount is sent along with the reply.
		UserApi.requestAddReply(postVO.getId(), commentCount, jsonContent, new HttpListener() {
			@Override
			public void onHttpResult(Object data) {
				// Null data changes neither the list nor the count.
				if (data != null) {
					ls_comment.addCommentView((PostReplyVO) data);
					// The count is raised locally, so 12 becomes 13 and the title shows 评论(13)
					// without refetching.
					commentCount++;
					showCount();
				}
			}
		});
	}
}
