/*
 * Keeps the selected filter items in one static map keyed by attribute name, shared by every
 * caller in the process. Putting an existing name replaces its item, and getAll returns the map
 * itself, so changes made through it affect everyone.
 */
package com.renlavan.searchmodule.data;

import com.renlavan.twbase.bean.FilterItemVO;

import java.util.HashMap;

public class SearchData {

	public static HashMap<String, FilterItemVO> getAll() {
		return selectedItems;
	}

	private static HashMap<String, FilterItemVO> selectedItems = new HashMap<String, FilterItemVO>();
	
	public static void putFilterItem(String attrName, FilterItemVO filterItemVO) {
		selectedItems.put(attrName, filterItemVO);
	}
	
	public static void removeFilterItem(String attrName) {
		if(selectedItems.containsKey(attrName)) {
			selectedItems.remove(attrName);
		}
	}
	
	public static void clear() {
		selectedItems.clear();
	}
	
	public static FilterItemVO get(String attrName) {
		return selectedItems.get(attrName);
	}
	
	
}
