/*
 * Comment list adapter for a pinned-section list: rows are PostReplyVO items drawn by a
 * CommentAdapterViewBehavior, and an item whose id equals POST_DETAIL_TOP_ID gets its own view
 * type, the pinned one.
 */
package com.renlavan.xunbaozl.module.postDetailModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.xunbaozl.base.ui.PinnedSectionListView;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.CommentAdapterViewBehavior;

/**
 * 用于评论的适配器
 *
 */
public class CommentAdapter extends BaseViewAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	
	public static final String POST_DETAIL_TOP_ID = "POST_DETAIL_TOP_ID";
	/**
	 * Assigned only in createViewBehavior, so setOnItemClickListener needs that to have run first.
	 */
	private CommentAdapterViewBehavior behavior;
	
	public CommentAdapter(Context context) {
		initialize(context);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		behavior.setOnItemClickListener(listener);
		
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		behavior = new CommentAdapterViewBehavior();
		return behavior;
	}

	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType != 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example: id POST_DETAIL_TOP_ID gives type 1, which isItemViewTypePinned treats as
		// pinned; any other id, null included, gives 0.
		return POST_DETAIL_TOP_ID.equals(((PostReplyVO)getItem(position)).getId()) ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
}
