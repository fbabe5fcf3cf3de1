/*
 * Hosts a post's comment list inside a refresh layout, where a ListView inserted as child 1 shows
 * the replies through a CommentAdapter backed by commentList. loadMore requests the next page of
 * PAGE_SIZE replies for babyId, anchored at firstItemTime and filtered by isFilter, and hands the
 * result to the OnLoadMoreListener. addCommentView then merges pages or single new replies into
 * the list. The loading footer is dropped once a short page sets isLast, and a tip button appears
 * while the list is empty, with text that depends on isFilter. Scroll events are forwarded to the
 * float and select views, and reaching the last row notifies OnLastItemVisibleListener.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.bean.PostReplyMVO;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostDetailListView extends BaseRefreshLayout {

	private ListView listView;
	private OnLoadMoreListener onLoadMoreListener;
	private CommentAdapter commentAdapter;
	private String babyId;
	private List<PostReplyVO> commentList;
	/**
	 * Creation time of the first reply, taken when the list is first filled or reloaded and sent
	 * with every page request.
	 */
	private long firstItemTime;
	private boolean isLast;
	private boolean isFilter;
	private Button bt_tip;
	private BaseFloatView.FloatOnscrollListener baseFloatView;
	private View ll_footer;
	private OnLastItemVisibleListener onLastItemVisibleListener;

	/**
	 * 获取CommentAdapter
	 * 
	 * @return
	 */
	public CommentAdapter getCommentAdapter() {
		return commentAdapter;
	}

	/**
	 * 获取评论列表数据
	 * 
	 * @return
	 */
	public List<PostReplyVO> getCommentList() {
		return commentList;
	}

	/**
	 * 设置第一条评论的时间
	 * 
	 * @param firstItemTime
	 */
	public void setFirstItemTime(long firstItemTime) {
		this.firstItemTime = firstItemTime;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public interface OnLoadMoreListener {
		void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO);
		void onFinal();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The next page to request. initData and reload(List) set it to 1, while reload(boolean) sets
	 * it to 0 so that the first response clears the list.
	 */
	private int commentPage = 1;
	private static final int PAGE_SIZE = 10;

	public PostDetailListView(Context context) {
		super(context);
		init();
	}

	public PostDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	protected void init() {
		listView = new ListView(getContext());
		listView.setDividerHeight(1);
		listView.setFooterDividersEnabled(true);
		listView.setHeaderDividersEnabled(false);
		
		ll_footer = LayoutInflater.from(getContext()).inflate(
				R.layout.item_list_footer, null);
		ll_footer.setClickable(false);

		isLast = false;
		// Inserted at child index 1 of the refresh layout.
		addView(listView, 1);
		listView.setOnScrollListener(new PostDeatialScrollListener());
		listView.setVerticalScrollBarEnabled(false);
		commentAdapter = new CommentAdapter(getContext());
		commentList = new ArrayList<PostReplyVO>();
		commentAdapter.setDataList(commentList);

	}

	class PostDeatialScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// getCount includes header and footer rows, so this fires when the last row of any
			// kind is on screen as the scroll state changes.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (baseFloatView != null)
				baseFloatView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);

			if (selectView != null)
				selectView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);

		}

	}

	/**
	 * 设置评论适配器
	 * 
	 */
	public void initAdapter() {
		listView.setAdapter(commentAdapter);
	}

	public void initData(String babyId) {
		this.babyId = babyId;
		isLast = false;
		commentPage = 1;
		// Resets paging and footers for a new post, but leaves commentList and firstItemTime as
		// they were.
		listView.removeFooterView(ll_footer);
		listView.removeFooterView(bt_tip);
		isFilter = false;
	}

	public ListView getRefreshView() {
		return listView;
	}

	public void removeFooterView() {
		listView.removeFooterView(ll_footer);
	}

	public void showFooterView() {
		// Once isLast is set, the loading footer is not added back.
		if (!isLast) {
			listView.addFooterView(ll_footer);
		}

	}

	public void loadMore() {

		RenlaVanApi.requestPostReply(commentPage, PAGE_SIZE, babyId,
				firstItemTime, isFilter,
				new AutoParserHttpResponseListener<PostReplyMVO>() {

					@Override
					public void onSuccess(PostReplyMVO postReplyMVO) {
						// Page 0 comes only from reload(boolean), so the old list is dropped just
						// before the listener receives the new page.
						if (commentPage == 0)
							commentList.clear();
						commentPage++;

						if (onLoadMoreListener != null)
							onLoadMoreListener.onLoadMoreCommentSuccess(postReplyMVO);

					}

					@Override
					public void onFinal() {
						super.onFinal();
						if (onLoadMoreListener != null)
							onLoadMoreListener.onFinal();
					}

				});
	}

	public void addCommentView(boolean isAddFirst, List<PostReplyVO> replyVOList) {
		if (replyVOList != null) {

			// A page that is not prepended and is shorter than PAGE_SIZE is the last one; for
			// example, 7 of 10 sets isLast and removes the loading footer.
			if (!isAddFirst && replyVOList.size() < PAGE_SIZE) {
				setIsLast(true);
				removeFooterView();
			}

			if (replyVOList.size() > 0) {

				if (isAddFirst) {
					for (PostReplyVO p : replyVOList) {
						LogUtils.e("isAddFirst", "aaaaaaaa:" + p.getContent());
					}

					commentList.addAll(0, replyVOList);
				} else {
					// When appending to an empty list, the first reply's createdAt string is
					// parsed as a long and becomes firstItemTime. A non-numeric value throws
					// NumberFormatException.
					if (commentList.size() == 0) {
						PostReplyVO replyVO = replyVOList.get(0);
						setFirstItemTime(Long.parseLong(replyVO.getCreatedAt()));

					}
					commentList.addAll(replyVOList);
				}
			}
			addAndRemoveFootView();
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加评论
	 * 
	 * @param replyVO
	 */
	public void addCommentView(PostReplyVO replyVO) {
		if (replyVO != null) {
			commentList.add(0, replyVO);
			addAndRemoveFootView();
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void addAndRemoveFootView() {
		if (commentList.size() == 0) {
			// The tip button is inflated once and then reused; on later empty states only its text
			// is refreshed.
			if (bt_tip == null) {
				bt_tip = (Button) LayoutInflater.from(getContext()).inflate(
						R.layout.ui_btn_detail_tip, null);
				changeBtnTip();
				listView.addFooterView(bt_tip);
			} else {
				changeBtnTip();
			}

		} else {
			listView.removeFooterView(bt_tip);
		}
	}

	private void changeBtnTip() {
		if (isFilter) {
			bt_tip.setText("暂时没有人出价哦~");
		} else {
			bt_tip.setText("还没有评论哦，快来抢占沙发吧");
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;

	}

	/**
	 * 按是否筛选重新加载评论
	 * 
	 * @param isFilter
	 */
	public void reload(boolean isFilter) {
		listView.removeFooterView(bt_tip);
		// Setting bt_tip to null after removing it makes the next empty state inflate and add a
		// fresh button with the text for the new filter.
		bt_tip = null;
		isLast = false;
		this.isFilter = isFilter;
		commentPage = 0;
		loadMore();

	}

	/**
	 * 刷新评论列表
	 * 
	 * @param postReplyVOList
	 */
	public void reload(List<PostReplyVO> postReplyVOList) {
		listView.removeFooterView(bt_tip);
		bt_tip = null;
		isLast = false;
		isFilter = false;
		commentPage = 1;
		commentList.clear();
		commentList.addAll(postReplyVOList);
		commentAdapter.notifyDataSetChanged();
		// getSafeItem returns null for an empty list, in which case firstItemTime keeps its old
		// value.
		PostReplyVO replyVO = ListUtils.getSafeItem(commentList, 0);
		if (replyVO != null) {
			setFirstItemTime(Long.parseLong(replyVO.getCreatedAt()));
		}

	}

	/**
	 * 获取最新回复的时间
	 * 
	 * @return
	 */
	public long getLastReplyTime() {
		// Reads item 0, which is where single new replies are inserted, and returns 0 for an empty
		// list.
		PostReplyVO postReplyVO = ListUtils.getSafeItem(commentList, 0);
		if(postReplyVO != null){
			return Long.parseLong(postReplyVO.getCreatedAt());	
		}
		return 0;
	}

	public void setOnLastItemVisibleListener(
			OnLastItemVisibleListener onLastItemVisibleListener) {
		this.onLastItemVisibleListener = onLastItemVisibleListener;
	}

	private BaseFloatView.FloatOnscrollListener selectView;

	public void setFloatView(BaseFloatView.FloatOnscrollListener baseFloatView) {
		this.baseFloatView = baseFloatView;
	}
	
	public void setSelectView(BaseFloatView.FloatOnscrollListener selectView) {
		this.selectView = selectView;
	}

}
