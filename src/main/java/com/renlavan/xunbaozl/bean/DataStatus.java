package com.renlavan.xunbaozl.bean;

/**
 * 数据状态
 *
 */
public enum DataStatus {
	/**
	 * 初始化
	 */
	DATA_STATUS_NOTREADY, 
	/**
	 * 加载中
	 */
	DATA_STATUS_DOING, 
	/**
	 * 加载完毕
	 */
	DATA_STATUS_READY,
	/**
	 * 加载错误
	 */
	DATA_STATUS_ERROR
}
