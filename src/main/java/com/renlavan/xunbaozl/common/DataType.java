/*
 * Not the Data.DataType enum of the same name; this class holds only one int constant.
 */
package com.renlavan.xunbaozl.common;

public class DataType {
	
	public static final int DATA_USERINFO_RECOMMEND=601;//推荐加V的用户列表
}
