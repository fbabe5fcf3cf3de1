/*
 * Fetches a tag's detail by posting the caller's parameters to the tag endpoint with the tag id
 * appended to the path. The response goes to the base class's saving listener, tagged with the
 * caller's hash code and uid.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.vo.TagDetailVO;

import java.util.List;
import java.util.Map;

public class TagDetailService extends BaseService<TagDetailVO> {

	
	private static final String URL_TAG = "http://api.auction-app.example/v2/tag/";
	/* 
	 * 构造函数
	 */
	public TagDetailService() {
		// Stores Gson type tokens for a single TagDetailVO and for a list of them in the inherited
		// type and listType fields.
		type=new TypeToken<TagDetailVO>() {
		}.getType();
		listType=new TypeToken<List<TagDetailVO>>() {}.getType();
	}
	

	/***
	 * 请求话题
	 * @param tagId 话题id
	 */
	public void requestTag(String tagId,int hashCode,Map<String, Object> paramMap,int uid) {
		HttpUtils.post(URL_TAG + tagId, paramMap, new SaveModelResponseListener(hashCode,uid));
	}
	
}
