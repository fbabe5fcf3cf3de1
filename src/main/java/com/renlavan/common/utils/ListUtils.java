/*
 * Wraps list reads, removals and inserts so that a null list or an out-of-range index gives null
 * or a no-op instead of an exception. It also counts null collections as empty and copies a JSON
 * array into a list of strings.
 */
package com.renlavan.common.utils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 不会越界、不怕null的列表操作
 */
public class ListUtils {

	/** 下标越界或列表为null时返回null */
	public static <T> T getSafeItem(List<T> list, int index) {
		// Index equal to size is already out of range for get.
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/** 删除并返回该项，越界时返回null */
	public static <T> T removeSafeItem(List<T> list, int index) {
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		// remove by int index, which returns the removed element.
		return list.remove(index);
	}

	/** 下标超出时加在末尾 */
	public static <T> void addSafeItem(List<T> list, int index, T item) {
		if (list == null) {
			return;
		}
		// Index equal to size is a valid insert at the end; with size 3, index 5 or -1 also
		// appends.
		if (index < 0 || index > list.size()) {
			list.add(item);
		} else {
			list.add(index, item);
		}
	}

	public static <T> void addAllSafeItem(List<T> list, Collection<? extends T> items) {
		// A null target or a null source leaves everything unchanged.
		if (list == null || items == null) {
			return;
		}
		list.addAll(items);
	}

	public static int getSize(Collection<?> list) {
		return list == null ? 0 : list.size();
	}

	/** JSON字符串数组转成列表 */
	public static ArrayList<String> fromJsonArray2List(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			// optString gives every element as text, so non-string values arrive as their string
			// form.
			list.add(array.optString(i));
		}
		return list;
	}
}
