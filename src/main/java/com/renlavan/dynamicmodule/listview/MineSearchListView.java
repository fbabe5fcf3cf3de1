/*
 * Shows post search results fetched from POST_SEARCH, with rows drawn by the same MineBehavior
 * used for the user's own post list. Both constructors call initData after super, so the behavior
 * is built with the superclass's mContext and mAdapter. getAutoParseType makes the parser read
 * each response as a List<PostVO>, and getItemData reads items from the base dataList.
 */
package com.renlavan.dynamicmodule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.dynamicmodule.behavior.MineBehavior;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.listview.SearchListView;

import java.lang.reflect.Type;
import java.util.List;

public class MineSearchListView extends SearchListView<PostVO> {
	private static final String TAG = MineSearchListView.class.getSimpleName();
	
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
		mBehavior = new MineBehavior(mContext, mAdapter);
	}
	
	@Override
	public String getUrl() {
		return UrlConstant.POST_SEARCH;
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the element type PostVO, which a raw List class
		// literal would lose.
		return new TypeToken<List<PostVO>>() {}.getType();
	}

	public PostVO getItemData(int index){
		return ListUtils.getSafeItem(dataList, index);
	}
}
