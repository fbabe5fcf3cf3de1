/*
 * Requests discovered users page by page and routes the reply to the inherited page listener. The
 * constructor sets the single and list Gson types to DiscoveryUserInfoVO.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.DiscoveryUserInfoVO;

import java.util.List;
import java.util.Map;

public class DiscoveryUserService extends BaseService<DiscoveryUserInfoVO> {
	
	private static final String URL_DISCOVERY_USER = "http://api.service.example/v2/userinfo/discovery";
	
	
	public DiscoveryUserService() {
		type = new TypeToken<DiscoveryUserInfoVO>() {
		}.getType();
		listType = new TypeToken<List<DiscoveryUserInfoVO>>() {}.getType();
	}

	public void requestDiscoveryUser(int page,int hashCode,Map<String, Object> params) {
		// The listener gets the page, the hashCode and the fixed DISCOVER_USER type.
		HttpUtils.post(URL_DISCOVERY_USER, params, new PageListResponseListener(page,hashCode,DISCOVER_USER));
	}
}
