/*
 * Serializable response record that convertObjectFromJson fills from JSON, including a nested
 * ImageAve.
 */
package com.renlavan.xunbaozl.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class QiniuResponse implements Serializable {

	public String key;
	public String hash;
	public String h;
	public String w;
	public String name;
	public ImageAve imageAve;
	public int size;
	public String suffix;

	public static QiniuResponse convertObjectFromJson(String json){
		Gson gson = new Gson();
		// Gson fills the fields by name; malformed JSON throws JsonSyntaxException.
		return gson.fromJson(json, new TypeToken<QiniuResponse>(){}.getType());
	}
}
