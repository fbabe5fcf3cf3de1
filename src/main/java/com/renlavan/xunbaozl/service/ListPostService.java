/*
 * Loads post lists: posts by tag, a tag together with its list, and the posts or liked posts of
 * the current user or another user. Every request uses the inherited default listener keyed by a
 * request type. Only the single-item Gson type is set to ListPostVO; the list type is left as
 * inherited.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.ListPostVO;

import java.util.Map;

public class ListPostService extends BaseService<ListPostVO>{
	
	/**
	 * URLs ending in a slash take an id appended directly, so tag id 7 gives listByTag/7.
	 */
	private static final String URL_LIST_POST   = "http://api.service.example/v2/post/listByTag/";
	private static final String URL_TAG_LIST_POST   = "http://api.service.example/v2/tag/tagWithList";
	private static final String URL_MYLOCAL_POST   = "http://api.service.example/v2/post/list/";
	private static final String URL_MYLOCAL_LIKE   = "http://api.service.example/v2/post/list/like/";
	
	public ListPostService() {
		type = new TypeToken<ListPostVO>() {}.getType();
	}

	public void requestListPost(String tagId,int hashCode,Map<String, Object> params,int requestType) {
		HttpUtils.post(URL_LIST_POST+tagId, params, new DefaultResponseListener(requestType));
	}
	
	public void requestTagListPost(int hashCode,Map<String, Object> params,int requestType) {
		HttpUtils.post(URL_TAG_LIST_POST, params, new DefaultResponseListener(requestType));
	}
	
	/**
	 * 接口描述  ：  晒物页面获取我晒的POST列表函数
	 * @param userId
	 * @param params
	 */
	public void requestMyLocalPost(String userId,Map<String, Object> params) {
		// Uses the fixed MYLOCAL_POST type. The other-user variant below posts to the same URL
		// with a type chosen by the caller.
		HttpUtils.post(URL_MYLOCAL_POST+userId, params, new DefaultResponseListener(MYLOCAL_POST));
	}
	
	/**
	 * 接口描述  ：  晒物页面获取我喜欢的POST列表函数
	 * @param userId
	 * @param params
	 */
	public void requestMyLocalLike(String userId,Map<String, Object> params) {
		// Uses the fixed MYLOCAL_LIKE type.
		HttpUtils.post(URL_MYLOCAL_LIKE+userId, params, new DefaultResponseListener(MYLOCAL_LIKE));
	}
	
	/**
	 * 接口描述 ： TA的页面获取用户喜欢的POST列表函数
	 * @param otherUserId
	 * @param params
	 * @param requestType
	 */
	public void requestOtherLike(String otherUserId,Map<String, Object> params,int requestType) {
		// Shares the URL of the current user's liked posts. Only the request type tells the two
		// replies apart.
		HttpUtils.post(URL_MYLOCAL_LIKE+otherUserId, params,new DefaultResponseListener(requestType));
	}

	/**
	 * 接口描述 ： TA的页面获取用户晒物的POST列表函数
	 * @param otherUserId
	 * @param params
	 * @param requestType
	 */
	public void requestOtherPost(String otherUserId,Map<String, Object> params,int requestType) {
		// Shares the URL of the current user's posts. Only the caller's request type tells the two
		// apart.
		HttpUtils.post(URL_MYLOCAL_POST+otherUserId, params,new DefaultResponseListener(requestType));
	}
}
