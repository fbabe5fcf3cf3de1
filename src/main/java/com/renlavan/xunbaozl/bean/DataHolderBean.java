/*
 * Groups a list into pairs so that each holder fills one two-cell row, with getT1 and getT2
 * reading the two cells.
 */
package com.renlavan.xunbaozl.bean;

import java.util.ArrayList;
import java.util.List;

public class DataHolderBean<T> {

	private T t1;
	private T t2;
	
	public static <T> List<DataHolderBean<T>> getHolderList(List<T> data) {
		List<DataHolderBean<T>> postVOListHolder = new ArrayList<DataHolderBean<T>>();
		DataHolderBean<T> dataHolder = null;
		for (T postVO : data) {
			// Alternates between starting and closing a holder. Five items give three holders, and
			// the last one has only t1, with t2 null. An empty list gives an empty result.
			if(dataHolder == null) {
				dataHolder = new DataHolderBean<T>();
				dataHolder.setData1(postVO);
			} else {
				dataHolder.setData2(postVO);
				postVOListHolder.add(dataHolder);
				dataHolder = null;
			}
		}
		if(dataHolder != null) {
			postVOListHolder.add(dataHolder);
		}
		return postVOListHolder;
	}
	
	private int getCount() {
		if (t2 == null) {
			return 0;
		} else if (t2 == null) {
			return 1;
		} else {
			return 2;
		}
	}
	public void setData1(T data1) {
		this.t1 = data1;
	}
	
	public void setData2(T data2) {
		this.t2 = data2;
	}

	public T getT1() {
		return t1;
	}

	public T getT2() {
		return t2;
	}
	
}
