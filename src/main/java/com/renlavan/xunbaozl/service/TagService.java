/*
 * Requests recommended tags and sets up the Gson types for one TagVO and for a TagVO list.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.base.utils.HttpUtils;

import java.util.List;

/**
 * 标签Service
 * 
 */
public class TagService extends BaseService<TagVO> {

	public TagService() {
		type = new TypeToken<TagVO>() {
		}.getType();
		listType = new TypeToken<List<TagVO>>() {
		}.getType();
	}

	public static final String URL_QUICK_TAG = "https://api.shop.example/v2/"
			+ "tag/recommendTags";

	public void getRecommendTag() {
		// Posts with no parameters. The result goes to a DefaultResponseListener tagged with the
		// fixed id 4601.
		HttpUtils.post(URL_QUICK_TAG, null, new DefaultResponseListener(
				4601));
	}

	private static final String URL_TAG_SEARCH = "https://api.shop.example/v2/"
			+ "tag/searchTagKeyword";

}
