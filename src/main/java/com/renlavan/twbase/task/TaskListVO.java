/*
 * Read-only holder of pending TaskVO items and a timeInterval; nothing in this code sets either
 * field.
 */
package com.renlavan.twbase.task;

import java.io.Serializable;
import java.util.List;

/**
 * 待办任务及下次查询的间隔
 */
public class TaskListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TaskVO> taskList;
	private int timeInterval;

	public List<TaskVO> getTaskList() {
		return taskList;
	}

	public int getTimeInterval() {
		return timeInterval;
	}
}
