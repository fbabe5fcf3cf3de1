/*
 * Lists post search results using the shared search list with a fixed POST_SEARCH endpoint.
 * Results are parsed as a List of PostVO into the inherited dataList. Each row is drawn by a
 * MineBehavior over the inherited adapter.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.MineBehavior;
import com.renlavan.xunbaozl.module.searchModule.listview.SearchListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的帖子搜索列表
 */
public class MineSearchListView extends SearchListView<PostVO> {


	private static final String TAG = "MineSearchListView";
	private BaseListBehavior mBehavior;


	public MineSearchListView(Context context) {
		super(context);
		initData();
	}

	public MineSearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		// Uses the inherited mContext and is created in both constructors, before any row is
		// drawn.
		mBehavior = new MineBehavior(mContext, mAdapter);
	}


	@Override
	public String getUrl(){
		return UrlConstant.POST_SEARCH;
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the generic List<PostVO> type so the parser can
		// build PostVO items.
		return new TypeToken<List<PostVO>>(){}.getType();
	}


	public PostVO getItemData(int position){
		// Reads from the inherited dataList that holds the parsed search results.
		return ListUtils.getSafeItem(dataList, position);
	}
}
