/*
 * Tag search list with the same shape as the post list: it targets the tag search URL, parses
 * entries as TagVO, and delegates row views to a SearchTagBehavior built from the inherited
 * adapter once the superclass constructor has run.
 */
package com.renlavan.xunbaozl.module.searchModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.module.searchModule.behavior.SearchTagBehavior;

import java.lang.reflect.Type;
import java.util.List;

public class SearchTagListView extends SearchListView<TagVO>{

	private SearchTagBehavior searchTagBehavior;
	public SearchTagListView(Context context) {
		super(context);
		 initData();
	}

	public SearchTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initData();
	}

	private void initData(){
		searchTagBehavior = new SearchTagBehavior(getContext(), mAdapter);
	}
	@Override
	public String getUrl() {
		return UrlConstant.TAG_SEARCH;
	}
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return searchTagBehavior.getView(position, convertView, parent);
	}
	@Override
	protected Type getAutoParseType() {
		// Captures List<TagVO> at runtime so the parsed items come back as TagVO objects rather
		// than generic maps.
		return new TypeToken<List<TagVO>>(){}.getType();
	}

}
