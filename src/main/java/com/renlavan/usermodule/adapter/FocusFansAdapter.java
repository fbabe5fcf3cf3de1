/*
 * Shows user entries as rows, each rendered wholly by a FocusFansUserHead filled from the row's
 * UserInfo; the adapter only inflates the row layout and hands over the item.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.userhead.FocusFansUserHead;
import com.renlavan.usermodule.R;

import java.util.List;

public class FocusFansAdapter extends BaseRecyclerAdapter<UserInfo> {
	
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflated against the parent without attaching, so the row's layout params come from its
		// XML while the list adds the view itself.
		View view = mInflater.inflate(R.layout.item_mylocal_fans, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, UserInfo userInfo) {
		FocusFansUserHead userHead = (FocusFansUserHead) holder.getView(R.id.focusFansUserHead);
		userHead.initWithData(userInfo);
	}
	
	public FocusFansAdapter(Context context, List<UserInfo> userInfos) {
		super(context, userInfos);
	}
}
