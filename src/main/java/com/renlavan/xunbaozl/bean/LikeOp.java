/*
 * Contract for a nullable liked flag and a nullable liked-user count.
 */
package com.renlavan.xunbaozl.bean;

public interface LikeOp {
	Boolean getLiked();
	void setLiked(Boolean liked);
	Integer getLikedUsersCount();
	void setLikedUsersCount(Integer likedUsersCount);
}
