/*
 * Declares a generic contract for turning a JSON string into one T or a list of T.
 */
package com.renlavan.twbase.bean;

import java.util.List;

public interface JsonConvert<T> {

	List<T> convertListFromJson(String json);
	
	T convertObjectFromJson(String json);
}
