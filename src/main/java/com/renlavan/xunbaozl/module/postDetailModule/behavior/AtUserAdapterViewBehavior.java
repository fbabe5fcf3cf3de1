/*
 * Draws rows of a user list grouped by each UserVo's data title, putting a header above the first
 * row of each group, and hands each row's AtUserHead the mode from setType and the shared list of
 * selected ids. Rows reuse convertView through a UserViewHolder stored as its tag.
 */
package com.renlavan.xunbaozl.module.postDetailModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.viewholder.UserViewHolder;
import com.renlavan.xunbaozl.module.postDetailModule.userhead.AtUserHead;

import java.util.ArrayList;
import java.util.List;

public class AtUserAdapterViewBehavior extends  BaseListBehavior{
	
	/**
	 * Stays 0 until setType is called; passed to every row's setRightButton.
	 */
	private int mType;

	/**
	 * The same list object goes to every row, so rows share one selection; setSelectedIdList swaps
	 * in the caller's list for later binds.
	 */
	private List<String> selectedIdList = new ArrayList<String>();
	
	public AtUserAdapterViewBehavior(Context context, BaseAdapter mAdapter) {
		super(context, mAdapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserVo data = (UserVo) mAdapter.getItem(position);
		UserViewHolder viewholder;
		if (convertView != null) {
			viewholder = (UserViewHolder) convertView.getTag();
		} else {
			viewholder = new UserViewHolder();
			convertView = mInflater.inflate(R.layout.item_at_user, null);
			viewholder.atUserHead = (AtUserHead) convertView.findViewById(R.id.atUserHead);
			viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(viewholder);
		}

		if (data != null) {
			// Reset for recycled rows; a header shows when the row is first or its title differs
			// from the previous item's. Example: titles A, A, B give headers on rows 0 and 2.
			viewholder.tvTitle.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(data.getDataTitle())) {
				if(position == 0) {
					viewholder.tvTitle.setText(data.getDataTitle());
					viewholder.tvTitle.setVisibility(View.VISIBLE);
				}
				else {
					UserVo lastData = (UserVo) mAdapter.getItem(position - 1);
					if(!data.getDataTitle().equals(lastData.getDataTitle())) {
						viewholder.tvTitle.setText(data.getDataTitle());
						viewholder.tvTitle.setVisibility(View.VISIBLE);
					}
				}
			}
			viewholder.atUserHead.initWithData(data);
			viewholder.atUserHead.setRightButton(mType, data, selectedIdList);
		}
		return convertView;
	}

	public void setType(int type) {
		mType = type;
	}
	
	public List<String> getSelectedIdList() {
		return selectedIdList;
	}

	public void setSelectedIdList(List<String> selectedIdList) {
		this.selectedIdList = selectedIdList;
	}

}
