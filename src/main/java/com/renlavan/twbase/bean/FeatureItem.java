/*
 * One item of a module: name, image, jump link, flag id and raw extra JSON, plus an untyped data
 * slot. A static helper turns a JSON array into a list of items with Gson.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 模块中的一项
 */
public class FeatureItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Image image;
	private String jumpUrl;
	private String flagId;
	private String extData; // 附加数据(JSON)
	/**
	 * The only field with a setter, so it is filled by callers after the object is built.
	 */
	private Object data; // 解析后的附加数据

	public static List<FeatureItem> convertListFromJson(String json) {
		// The anonymous TypeToken subclass keeps the List<FeatureItem> type at runtime, so Gson
		// builds FeatureItem elements instead of generic maps.
		return new Gson().fromJson(json, new TypeToken<List<FeatureItem>>() {
		}.getType());
	}

	public String getName() {
		return name;
	}

	public Image getImage() {
		return image;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getFlagId() {
		return flagId;
	}

	public String getExtData() {
		return extData;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
