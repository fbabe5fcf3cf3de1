/*
 * Shows tag search results for a keyword in a BlankListView. The keyword sits in a
 * request-parameter map that is sent with URL_LOAD_TAG, and the response is parsed as a list of
 * TagVO. Each row is drawn by an AtTagAdapterViewBehavior. Calling setSearchText updates the map
 * and reloads, and an empty result shows the no-result text with the default empty image.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.listview.BlankListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.AtTagAdapterViewBehavior;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AtTagListView extends BlankListView<TagVO> {

	private BaseListBehavior mBehavior;
	private String mSearchText="";
	/**
	 * Extra request parameters, holding the single "keyword" entry. The same map instance is
	 * returned for every request, so a change to it takes effect on the next load.
	 */
	private HashMap<String, Object> mHashMap;
	private static final String TAG = "AtTagListView";

	public AtTagListView(Context context) {
		super(context);
		initData();
	}

	public AtTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		mHashMap = new HashMap<String,Object>();
		mHashMap.put("keyword", mSearchText);
		// This runs after the super constructor returns, so the behavior receives the mContext and
		// mAdapter that the superclass holds at that point.
		mBehavior = new AtTagAdapterViewBehavior(mContext, mAdapter);
	}

	@Override
	protected String getBlankAlert() {
		return getResources().getString(R.string.search_no_resoult);
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.ic_empty_default;
	}

	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {

	}

	@Override
	protected void loadError(VolleyError volleyError) {
	
	}

	@Override
	protected void loadSuccess(List<TagVO> t) {
	
	}

	@Override
	public String getUrl() {

		return UrlConstant.URL_LOAD_TAG;
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected Type getAutoParseType() {

		// The anonymous TypeToken subclass keeps the generic argument, so the parser gets
		// List<TagVO> rather than a raw List.
		return new TypeToken<List<TagVO>>() {
		}.getType();
	}

	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		return mHashMap;
	}

	/**
	 * 设置关键字
	 * 
	 * @param searchText
	 */
	public void setSearchText(String searchText) {
		if( searchText == null )
			searchText = "";
		// Null is treated as "". A reload happens only when the keyword actually changes; for
		// example, setting "ab" twice sends one request.
		if (!searchText.equals(mSearchText)) {
			mSearchText = searchText;
			mHashMap.put("keyword", mSearchText);
			reloadData();
		}
	}

	/**
	 * 设置ListView HeaderView
	 * 
	 * @param v
	 */
	public void addHeaderViewForList(View v) {
		// The blank header is removed first, so the given view takes its place at the top of the
		// list.
		this.getRefreshableView().removeHeaderView(getBlankHeader());
		this.getRefreshableView().addHeaderView(v);
	}

	/**
	 * 移除ListView HeaderView
	 * 
	 * @param v
	 */
	public void removerHeaderViewForList(View v) {
		this.getRefreshableView().removeHeaderView(v);
	}

	public List<TagVO> getDataList(){
		return dataList;
	}
	
	

}
