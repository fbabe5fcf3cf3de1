package com.renlavan.xunbaozl.base.model;

import java.util.List;

/**
 * 转换接口
 *
 */
public interface JsonConvert<T> {

	/**
	 * json 转换为 对象
	 */
	public T convertObjectFromJson(String response);
	
	/**
	 * json 转换为 list
	 */
	public List<T> convertListFromJson(String response);
}
