/*
 * Holds public fields filled from JSON by Gson. Unlike PostVO's converters, convertObjectFromJson
 * lets parse exceptions propagate to the caller.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * 七牛api返回
 *
 */
public class QiniuResponse implements Serializable {

	public String key;
	public String w;
	public String h;
	public int size;
	public String hash;
	public String suffix;
	public String name;

	/**
	 * 将json转换成对象
	 */
	public static QiniuResponse convertObjectFromJson(String json) {
		return new Gson().fromJson(json, new TypeToken<QiniuResponse>(){}.getType());
	}
}
