/*
 * Recommended shop together with its posts; a static helper parses a JSON array of these with
 * Gson.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐店铺及其宝贝
 */
public class NewFeatureItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Shop shopInfo;
	private List<PostVO> list;

	public static List<NewFeatureItem> convertNewListFromJson(String json) {
		// The TypeToken keeps the element type, so each entry becomes a NewFeatureItem; malformed
		// JSON makes Gson throw.
		return new Gson().fromJson(json, new TypeToken<List<NewFeatureItem>>() {
		}.getType());
	}

	public Shop getShopInfo() {
		return shopInfo;
	}

	public List<PostVO> getList() {
		return list;
	}
}
