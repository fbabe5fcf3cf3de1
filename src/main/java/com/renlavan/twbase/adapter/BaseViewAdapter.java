/*
 * Holds a data list and delegates row views to an IAdapterViewBehavior that the subclass creates.
 * initialize must run before getView, because it creates and attaches the behavior. dispose
 * detaches it. Counts and items come straight from the list, and a null list counts as zero rows.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.common.app.AppManager;

import java.util.List;

public abstract class BaseViewAdapter extends BaseAdapter {

	protected IAdapterViewBehavior mBehavior;

	// 上下文
	protected Context mContext = null;
	private List<?> dataList = null;

	// Section With Prefix Checked
	protected static final int ITEM = 0;
	protected static final int SECTION = 1;

	/**
	 * 获取dataList
	 */
	public List<?> getDataList() {
		return dataList;
	}

	/**
	 * 设置dataList
	 * 
	 * @param dataList
	 */
	public void setDataList(List<?> dataList) {
		// The main-thread check has an empty body, so the list is assigned whatever thread calls
		// this.
		if (!AppManager.isMainThread()) {
		}
		this.dataList = dataList;

	}

	/**
	 * 初始化接口
	 */
	public void initialize(Context mContext) {
		this.mContext = mContext;
		// create behavior
		this.mBehavior = createViewBehavior();
		// createViewBehavior may return null, in which case attach is skipped.
		if (this.mBehavior != null) {
			this.mBehavior.attach(this.mContext, this);
		}
	}

	/**
	 * 反初始化接口
	 */
	public void dispose() {
		if (this.mBehavior != null) {
			this.mBehavior.detach();
		}
	}

	public void requestData(boolean bAppend) {
	}

	public boolean hasMoreData() {
		return false;
	}

	/** 创建页面行为接口 **/
	public abstract IAdapterViewBehavior createViewBehavior();

	@Override
	public long getItemId(int nIndex) {
		// Row ids are the positions themselves, so an item's id changes when the list is
		// reordered.
		return nIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.mBehavior.getView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return (this.dataList == null ? 0 : this.dataList.size());
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

}
