/*
 * Read-only entity with an id from IdEntity plus a name, a description and a start time.
 */
package com.renlavan.twbase.bean;

/**
 * 专场
 */
public class ActivityCollection extends IdEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String des;
	/**
	 * Boxed Long, so an unset start time is null rather than 0.
	 */
	private Long startTime;

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public Long getStartTime() {
		return startTime;
	}
}
