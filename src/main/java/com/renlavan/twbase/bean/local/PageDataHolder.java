/*
 * Tracks one paged list. Items pile up in a single list that is never replaced, page counts up
 * from 0 through nextPage, and reSetAttribute returns the list, the page and the flag to their
 * starting values.
 */
package com.renlavan.twbase.bean.local;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分页列表在本地的状态：已取到的数据、下一次要取的页、是否已没有更多
 */
public class PageDataHolder<T> {

	private final List<T> data = new ArrayList<T>();
	private int page;
	private boolean noData;

	public List<T> getData() {
		return data;
	}

	public int getPage() {
		return page;
	}

	public void nextPage() {
		page++;
	}

	public boolean isNoData() {
		return noData;
	}

	public void setNoData(boolean noData) {
		this.noData = noData;
	}

	/** 回到第一页，清空数据 */
	public void reSetAttribute() {
		data.clear();
		page = 0;
		noData = false;
	}
}
