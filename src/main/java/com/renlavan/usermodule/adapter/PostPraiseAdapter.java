/*
 * Shows users as rows, each rendered by a PostPraiseUserHead filled from its UserInfo, and records
 * the current user's id when the adapter is built.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.service.UserService;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.ui.PostPraiseUserHead;

import java.util.List;

public class PostPraiseAdapter extends BaseRecyclerAdapter<UserInfo>{
	/**
	 * Stays null when no UserService is registered at construction time.
	 */
	private String curUserId;
	
	public PostPraiseAdapter(Context context,List<UserInfo> dataList) {
		super(context, dataList);
		// Looked up once, so a later change of current user is not reflected in this field.
		UserService userSevice = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userSevice!=null){
			curUserId=userSevice.getCurrentUserId();
		}
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, UserInfo focus) {
		PostPraiseUserHead postPraiseUserHead = (PostPraiseUserHead)holder.getView(R.id.postPraiseUserHead);
		postPraiseUserHead.initWithData(focus);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflated with no parent, so the root view's layout_ attributes from the XML are not
		// applied.
		return new ViewHolder(mInflater.inflate(R.layout.item_mylocal_focus, null));
	}

}
