/*
 * A named group of filter options; the name is read-only, while the option list can be replaced
 * through setItems.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一组筛选项
 */
public class FilterListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<FilterItemVO> items;

	public String getName() {
		return name;
	}

	public List<FilterItemVO> getItems() {
		return items;
	}

	public void setItems(List<FilterItemVO> items) {
		this.items = items;
	}
}
