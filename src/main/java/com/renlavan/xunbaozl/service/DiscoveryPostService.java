/*
 * Requests square data for the discovery page by posting the caller's parameters to one endpoint.
 * The constructor fills the inherited single-item and list Gson types with DiscoveryPostVO.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.base.model.DiscoveryPostVO;

import java.util.List;
import java.util.Map;

public class DiscoveryPostService extends
		BaseService<DiscoveryPostVO> {
	private static final String URL_DISCOVERY_POST = "http://api.service.example/v2/post/discovery";
	
	public DiscoveryPostService() {
		type = new TypeToken<DiscoveryPostVO>() {}.getType();
		listType = new TypeToken<List<DiscoveryPostVO>>() {}.getType();
	}
	
	/**
	 * 接口描述  ：  发现页面获取广场数据函数
	 * @param page
	 * @param hashCode
	 * @param params
	 */
	public void requestDiscoveryPost(int page,int hashCode,
			Map<String, Object> params) {
		// The page number and hashCode go to the inherited page listener together with the fixed
		// DISCOVER_POST request type.
		HttpUtils.post(URL_DISCOVERY_POST, params, new PageListResponseListener(page,hashCode,DISCOVER_POST));
	}
}
