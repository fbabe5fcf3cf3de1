/*
 * Fetches tag lists for the discovery page, the current user's page and another user's page. Each
 * request posts the caller's params and hands the reply to the inherited page listener, which gets
 * the page, the hashCode and a request type. The constructor sets the inherited single and list
 * Gson types to TagDiscoveryVO.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

import java.util.List;
import java.util.Map;

public class DiscoveryTagService extends BaseService<TagDiscoveryVO> {
	
	private static final String URL_DISCOVERY_TAG   = "http://api.service.example/v2/tag/discovery";
	private static final String URL_MYLOCAL_TAG     = "http://api.service.example/v2/tag/list/mine";
	/**
	 * The user id is appended right after the trailing slash, so id 42 gives the path tag/list/42.
	 */
	private static final String URL_OTHER_TAG       = "http://api.service.example/v2/tag/list/";
	
	public DiscoveryTagService() {
		type = new TypeToken<TagDiscoveryVO>() {
		}.getType();
		listType = new TypeToken<List<TagDiscoveryVO>>() {}.getType();
	}
	
	/**
	 * 接口描述  ：  发现页面获取TAG列表数据函数
	 * @param page
	 * @param hashCode
	 * @param params
	 */
	public void requestDiscoveryTag(int page,int hashCode,
			Map<String, Object> params) {
		HttpUtils.post(URL_DISCOVERY_TAG, params, new PageListResponseListener(page,hashCode,DISCOVER_TAG));
	}
	
	/**
	 * 接口描述  ：  我的页面获取我参与的TAG列表数据函数
	 * @param page
	 * @param hashCode
	 * @param params
	 */
	public void requestMyLocalTag(int page,int hashCode,Map<String, Object> params) {
		// Uses the fixed MYLOCAL_TAG type, as the discovery request uses DISCOVER_TAG.
		HttpUtils.post(URL_MYLOCAL_TAG, params, new PageListResponseListener(page,hashCode,MYLOCAL_TAG));
	}
	
	/**
	 * 接口描述  ：  TA的页面获取TA参与的TAG列表数据函数
	 * @param userId
	 * @param page
	 * @param hashCode
	 * @param params
	 * @param requestType
	 */
	public void requestOtherTag(String userId,int page,int hashCode,Map<String, Object> params,int requestType) {
		// Unlike the two other requests, the request type comes from the caller, so one endpoint
		// can feed different screens.
		HttpUtils.post(URL_OTHER_TAG+userId, params, new PageListResponseListener(page,hashCode,requestType));
	}
}
