/*
 * Draws the rows for CommentAdapter. An item whose id is the POST_DETAIL_TOP_ID marker gets a
 * freshly inflated MultiTextView with three fixed strings; other items get an item_comment row
 * with a CommentUserHead and the comment text. Taps on a row or its text go through CommentClick
 * to the listener from setOnItemClickListener, read at click time.
 */
package com.renlavan.xunbaozl.module.postDetailModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.UserModel;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiTextView;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.base.viewholder.CommentViewHolder;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentUserHead;

import java.util.List;

public class CommentAdapterViewBehavior extends BaseAdapterViewBehavior{

	private OnItemClickListener listener;
	@Override
	public void attach(Context context, BaseAdapter mAdapter) {
		super.attach(context, mAdapter);
		
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void detach() {
		super.detach();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostReplyVO data = (PostReplyVO) mAdapter.getItem(position);
		// Must match CommentAdapter.POST_DETAIL_TOP_ID, which makes the adapter report this row as
		// view type 1; ListView recycles views per type, so a MultiTextView is never handed back
		// as convertView for a comment row and the holder cast below holds.
		if("POST_DETAIL_TOP_ID".equals(data.getId())) {
			return newMultiTextView();
		}
		CommentViewHolder viewholder;
		if (convertView != null) {
			viewholder = (CommentViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_comment, null);
			viewholder = new CommentViewHolder();
			convertView.setTag(viewholder);
			viewholder.commentUserHead = (CommentUserHead)convertView.findViewById(R.id.commentUserHead);
			viewholder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
		}

		if (data != null) {
			viewholder.commentUserHead.initWithData(data);
			List<UserModel> targetUserList = data.getTargetUsers();
			StringBuilder str = new StringBuilder();
			if(targetUserList != null) {
				for(UserModel userVo : targetUserList) {
					str.append("@").append(userVo.getNick()).append(" ");
				}
			}
			// objectContent wins over plain content; when both are null the text is cleared so a
			// recycled row drops its old text.
			if(data.getObjectContent() != null) {
				ViewUtils.setText(viewholder.tv_comment, data.getObjectContent());
			}
			else if(data.getContent() != null){
				viewholder.tv_comment.setText( data.getContent());
			}
			else {
				viewholder.tv_comment.setText("");
			}
			// A new listener per bind ties clicks to the current item, so a recycled row never
			// reports the comment it showed before.
			CommentClick commentClick = new CommentClick(data);
			convertView.setOnClickListener(commentClick);
			viewholder.tv_comment.setOnClickListener(commentClick);
		}
		return convertView;
	}
	
	private MultiTextView newMultiTextView() {
		MultiTextView multiTextView = (MultiTextView) mInflater.inflate(R.layout.ui_multitextview, null);
		multiTextView.setTxts(new String[]{"当前出价1200", "出价者：寻宝资料", "00:00:00"});
		return multiTextView;
	}
	
	class CommentClick implements View.OnClickListener {

		private PostReplyVO comment;
		
		public CommentClick(PostReplyVO comment) {
			super();
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, the tap is ignored.
			if(listener != null) {
				listener.onClick(comment);
			}
		}
		
	}
}
