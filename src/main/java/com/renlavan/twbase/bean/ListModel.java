package com.renlavan.twbase.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：本页数据与总数. The list starts empty (the list views bind their adapter to it before
 * the first page arrives).
 */
public class ListModel<T> extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<T> list = new ArrayList<T>();
	private Integer total;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
