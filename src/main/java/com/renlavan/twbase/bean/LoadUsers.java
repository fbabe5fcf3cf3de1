/*
 * Contact match result as a read-only pair: an int array of filtered positions and the matched
 * registered users.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录匹配结果：已注册的用户，以及不再显示的联系人位置
 */
public class LoadUsers implements Serializable {

	private static final long serialVersionUID = 1L;

	private int[] filters;
	private List<User> users;

	public int[] getFilters() {
		return filters;
	}

	public List<User> getUsers() {
		return users;
	}
}
