/*
 * Contract for objects exposing a nullable Boolean favorited flag.
 */
package com.renlavan.xunbaozl.bean;

public interface FavoriteOp {
	Boolean getFavorited();
	void setFavorited(Boolean favorited);
}
