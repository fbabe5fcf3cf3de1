/*
 * Post search list: it requests the post search URL and has the base parse the response into a
 * list of PostVO through a Gson type token. A SearchPostBehavior built over the inherited adapter
 * creates each row's view.
 */
package com.renlavan.xunbaozl.module.searchModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.module.searchModule.behavior.SearchPostBehavior;

import java.lang.reflect.Type;
import java.util.List;

public class SearchPostListView extends SearchListView<PostVO>{

	private SearchPostBehavior searchPostBehavior;
	public SearchPostListView(Context context) {
		super(context);
		initData();
	}
	public SearchPostListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	/**
	 * Runs after the superclass constructor, so the behavior gets whatever mAdapter holds at that
	 * point.
	 */
	private void initData(){
		searchPostBehavior = new SearchPostBehavior(getContext(), mAdapter);
	}
	
	@Override
	protected View getBlankView(){
		return super.getBlankView();
	}
	@Override
	public String getUrl() {
		return UrlConstant.POST_SEARCH;
	}
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		// Returns null while the behavior is still unset.
		return searchPostBehavior==null?null:searchPostBehavior.getView(position, convertView, parent);
	}
	@Override
	protected Type getAutoParseType() {
		// The anonymous TypeToken subclass keeps the List<PostVO> element type, which a plain
		// List.class would lose to erasure.
		return new TypeToken<List<PostVO>>(){}.getType();
	}

}
