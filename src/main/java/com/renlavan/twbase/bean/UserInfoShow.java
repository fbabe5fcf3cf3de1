/*
 * Declares an empty serializable type whose only member fixes its serialization version.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 宝贝的点赞用户
 */
public class UserInfoShow implements Serializable {

	private static final long serialVersionUID = 1L;
}
