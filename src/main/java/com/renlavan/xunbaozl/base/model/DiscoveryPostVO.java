/*
 * Same data as PostVO under its own type and serialVersionUID.
 */
package com.renlavan.xunbaozl.base.model;

/**
 * 发现页分享的帖子
 */
public class DiscoveryPostVO extends PostVO {

	private static final long serialVersionUID = 1L;
}
