/*
 * Process-wide registry of objects keyed by an int type, created on the first GetInstance call.
 * register replaces any object already under a key, getInstance returns null for missing keys, and
 * teardown or clear remove entries.
 */
package com.renlavan.xunbaozl.service;

import android.util.SparseArray;

public class DataLocator {
	private static DataLocator dataLocator = null;
	private SparseArray<Object> mapObj = null;
	
	public static DataLocator GetInstance() {
		if(dataLocator == null) {
			dataLocator = new DataLocator();
			dataLocator.init();
		}
		return dataLocator;
	}
	
	private void init() {
		mapObj = new SparseArray<Object>();
	}
	
	/**
	 * Unchecked cast, so a wrong T only surfaces as a ClassCastException where the caller assigns
	 * the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getInstance(int nType) {
		Object obj = null;
		if(mapObj.indexOfKey(nType) >= 0) {
			obj = mapObj.get(nType);
		}
		return (T) obj;
	}
	
	public <T> void teardown(int nType) {
		// 清除某一个Data
		if(mapObj.indexOfKey(nType) >= 0) {
			mapObj.remove(nType);
		}
	}
	
	public void register(int nType, Object obj) {
		// 注册一个管理变量
		mapObj.put(nType, obj);
	}
	
	public void clear() {
		mapObj.clear();
	}
}
