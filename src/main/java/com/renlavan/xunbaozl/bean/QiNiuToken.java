package com.renlavan.xunbaozl.bean;

public class QiNiuToken {

	public QiNiuToken() {
		super();
	}

	/**
	 * The token stays null until it is filled.
	 */
	public String upToken;

}
