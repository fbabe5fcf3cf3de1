/*
 * Adapter for a comment list with a pinned header. A row whose PostReplyVO id equals
 * POST_DETAIL_TOP_ID is view type 1 and stays pinned, and every other row is type 0. Item clicks
 * are passed to the CommentAdapterViewBehavior created in createViewBehavior.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.listener.OnItemClickListener;
import com.renlavan.xunbaozl.ui.PinnedSectionListView;
import com.renlavan.xunbaozl.vo.PostReplyVO;

public class CommentAdapter extends BaseViewAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	
	public static final String POST_DETAIL_TOP_ID = "POST_DETAIL_TOP_ID";
	
	private CommentAdapterViewBehavior behavior;
	
	public CommentAdapter(Context context){
		initialize(context);
	}
	
	public void setOnItemClickListener( OnItemClickListener onItemClickListener){
		// Needs createViewBehavior to have run first, because behavior is only assigned there.
		behavior.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		behavior = new CommentAdapterViewBehavior();
		return behavior;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Any type other than 0 counts as pinned, so only type 1 rows are pinned.
		if(viewType == 0){
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int getItemViewType(int position) {
		PostReplyVO replyVO= (PostReplyVO) getItem(position);
		// Calling equals on the constant means a null id gives type 0 instead of throwing.
		if(POST_DETAIL_TOP_ID.equals(replyVO.getId())){
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must stay 2 so that it covers both types, 0 and 1.
		return 2;
	}
	
}
