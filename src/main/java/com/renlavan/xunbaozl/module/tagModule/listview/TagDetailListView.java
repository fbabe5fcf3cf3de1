/*
 * Paged post list for a tag, built on BlankListModelView with ListPostVO as its data type. It
 * supplies the endpoint URL, a new model instance, and the extra request parameters given earlier
 * through setParamMap. The load callbacks have empty bodies, so no subclass-specific handling
 * happens on success, failure or error.
 */
package com.renlavan.xunbaozl.module.tagModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.listview.ext.BlankListModelView;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.util.HashMap;

public class TagDetailListView extends BlankListModelView<ListPostVO> {

    private HashMap<String, Object> paramMap;
    private BaseAdapter adapter;

    public TagDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagDetailListView(Context context) {
        super(context);
    }

    @Override
    protected ListPostVO getDataModel() {
        // Returns a new ListPostVO on each call, never a shared one.
        return new ListPostVO();
    }

    @Override
    public String getUrl() {
        return "http://api.shop.example/v2/tag/tagWithList";
    }
    
    /**
     * Only the reference is stored, so later changes to the same map are visible through
     * getExtraRequestParam.
     */
    public void setParamMap(HashMap<String, Object> paramMap) {
    	this.paramMap = paramMap;
    }
    
    /**
     * The adapter is only stored; nothing in this class reads it.
     */
    public void setAdapter(BaseAdapter adapter) {
    	this.adapter = adapter;
    }

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

    @Override
    protected void loadFailed(ResponseMessageBean msgBean) {

    }

    @Override
    protected void loadError(VolleyError volleyError) {

    }

    @Override
    protected void loadSuccess(ListPostVO baseVO) {

    }

    @Override
    protected String getBlankAlert() {
        return null;
    }

    @Override
    protected int getBlankImageDrawable() {
        return 0;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        // Null if setParamMap was never called.
        return paramMap;
    }

}
