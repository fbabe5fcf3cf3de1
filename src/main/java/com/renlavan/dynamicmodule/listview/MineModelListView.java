/*
 * Lists either the current user's posts or their collected items, fetched from a URL that appends
 * the current user id to MY_POST or MY_COLLECT depending on mType. Both constructors call
 * initData, which builds a MineBehavior over the superclass's mAdapter to render rows and sets the
 * type to 1, so the collect URL is used until setType changes it. Parsed results are held in the
 * PostListModel that getDataModel creates, and getDataList and getItemData read from it. The blank
 * state shows a fixed message and drawable.
 */
package com.renlavan.dynamicmodule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.behavior.MineBehavior;
import com.renlavan.twbase.bean.PostListModel;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.listview.BlankListModelView;
import com.renlavan.twbase.service.UserService;

import java.util.List;

public class MineModelListView extends BlankListModelView<PostListModel> {
	private static final String TAG = "MineListView";

	/**
	 * Renders every row, since getView only delegates to it.
	 */
	private BaseListBehavior mBehavior;

	/**
	 * 0 selects the user's posts URL and 1 the collected-items URL.
	 */
	private int mType;

	public MineModelListView(Context context) {
		super(context);
		initData();
	}

	public MineModelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		// Runs after the super constructor has returned, so it takes mAdapter as the superclass
		// left it.
		mBehavior = new MineBehavior(getContext(), mAdapter);
		setType(1);
	}

	@Override
	protected String getBlankAlert() {
		return "发布宝贝赚积分,走上人生巅峰";
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.ic_empty_default;
	}
	
	@Override
	public String getUrl() {
		return getDetailUrl(mType);
	}

	private String getDetailUrl(int type) {
		String url = null;
		// The user id is looked up on every call, so a change of current user affects the next
		// URL.
		String userId = ServiceLocator.GetInstance().getInstance(UserService.class).getCurrentUserId();
		// A null id becomes an empty string, so the URL is the bare constant rather than one
		// ending in the text "null".
		if(userId == null){
			userId = "";
		}
		// Any type other than 0 or 1 leaves url null.
		switch (type) {
			case 0:
				url = UrlConstant.MY_POST + userId;
				break;
			case 1:
				url = UrlConstant.MY_COLLECT + userId;
				break;
		}
		return url;
	}
	
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected PostListModel getDataModel() {
		return new PostListModel();
	}

	@Override
	protected void loadSuccess(PostListModel postListModel) {
		
	}
	
	public int getType() {
		return mType;
	}

	/**
	 * Only stores the value; getUrl reads it each time, so the change applies to the next request.
	 */
	public void setType(int type) {
		mType = type;
	}

	public List<PostVO> getDataList() {
	    // The cast expects dataModel to be the PostListModel kind that getDataModel returns.
	    return ((PostListModel)dataModel).getList();
	}
	
	public PostVO getItemData(int index){
		return ListUtils.getSafeItem(((PostListModel)dataModel).getList(), index);
	}

	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {

	}

	@Override
	protected void loadError(VolleyError volleyError) {

	}

}
