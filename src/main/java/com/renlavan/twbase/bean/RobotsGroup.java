/*
 * Operator account group with an id and a name, plus a static check that decides whether a group
 * can be shown.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 运营账号分组
 */
public class RobotsGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;
	private String groupName;

	/** 有id和名字的分组才能显示 */
	public static boolean instanceAvailable(RobotsGroup group) {
		// A null group, or a null or empty id or name, fails; for example id "g1" with an empty
		// name returns false.
		return group != null && group.groupId != null && group.groupId.length() > 0
				&& group.groupName != null && group.groupName.length() > 0;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
