/*
 * One pending task: an int type, an order number and a list of TaskItemVO details, all exposed
 * only through getters.
 */
package com.renlavan.twbase.task;

import java.io.Serializable;
import java.util.List;

/**
 * 一项待办任务
 */
public class TaskVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String orderNum;
	private List<TaskItemVO> data;

	public int getType() {
		return type;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public List<TaskItemVO> getData() {
		return data;
	}
}
