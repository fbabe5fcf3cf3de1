/*
 * Contract for objects exposing a nullable Boolean interested flag.
 */
package com.renlavan.xunbaozl.bean;

public interface FocusOp {
	Boolean getInterested();
	void setInterested(Boolean interested);
}
