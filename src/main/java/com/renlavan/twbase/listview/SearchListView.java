/*
 * A BlankListView for search results. The keyword stored by setSearchText is sent as the "keyword"
 * request parameter. A successful load copies it into hasSearchText. Failures and errors are
 * ignored. The empty state shows the default drawable and a fixed message.
 */
package com.renlavan.twbase.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ResponseMessageBean;

import java.util.HashMap;
import java.util.List;

public abstract class SearchListView<T> extends BlankListView<T> {

	protected String searchText;
	/**
	 * Copy of searchText taken when a load succeeds, recording which keyword the shown results
	 * belong to.
	 */
	protected String hasSearchText;

	/**
	 * Only stores the keyword; getExtraRequestParam reads it.
	 */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public SearchListView(Context context) {
		super(context);
	}
	
	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected String getBlankAlert() {
		return "抱歉,什么数据都没有";
	}
	
	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		// With no keyword set, returns null rather than an empty map.
		if (searchText == null) {
			return null;
		}
		HashMap<String, Object> extraParam = new HashMap<String, Object>();
		extraParam.put("keyword", searchText);
		return extraParam;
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
	protected void loadSuccess(List<T> models) {
		// Recorded only on success, so a failed search leaves the previous keyword here.
		hasSearchText = searchText;
	}
	
	@Override
	protected int getBackgroundColor() {
		return R.color.bg_gray;
	}
}
