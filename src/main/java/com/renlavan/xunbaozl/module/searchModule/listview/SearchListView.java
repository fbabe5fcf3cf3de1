/*
 * Base list for search result pages: it turns the current search text into a "keyword" request
 * parameter and supplies the gray background and the empty-result image and message. Each
 * successful load copies searchText into hasSearchText, so the two fields show whether the shown
 * results match the latest text.
 */
package com.renlavan.xunbaozl.module.searchModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.ext.BlankListView;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.util.HashMap;
import java.util.List;

public abstract class SearchListView<T> extends BlankListView<T> {

	/**
	 * Text of the last search that loaded successfully; failed or erroring loads leave it
	 * unchanged.
	 */
	protected String hasSearchText;
	protected String searchText;
	public SearchListView(Context context) {
		super(context);
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	@Override
	protected String getBlankAlert() {
		return "抱歉,什么数据都没有";
	}

	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		// A null searchText yields a null map, so no extra parameter is sent; any other value,
		// even an empty one, becomes the "keyword" entry.
		HashMap<String, Object> extraParam=searchText==null?null:new HashMap<String,Object>();;
		if (extraParam!=null) {
			extraParam.put("keyword", searchText);
		}
		return extraParam;
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.ic_no_search_data;
	}

	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {
		
	}

	@Override
	protected void loadError(VolleyError volleyError) {
		
	}

	@Override
	protected void loadSuccess(List<T> t) {
		hasSearchText = searchText;
	}

	@Override
	protected int getBackgroundColor() {
		return R.color.bg_gray;
	}


}
