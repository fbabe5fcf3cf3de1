package com.renlavan.twbase.bean;

import java.util.List;

/**
 * 分页列表：本页数据与总数
 */
public class ListModel<T> extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<T> list;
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
