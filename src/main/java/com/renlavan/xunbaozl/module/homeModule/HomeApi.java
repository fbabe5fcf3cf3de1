/*
 * Posts a single featureId parameter to the INTERVAL_GOODS_REQUEST address through HttpUtils and
 * leaves the reply to the caller's HttpResponseHandler; no state is kept between calls.
 */
package com.renlavan.xunbaozl.module.homeModule;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class HomeApi {
	
	public static void intervalGoodsPrice(String featureId, HttpResponseHandler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("featureId", featureId);
		HttpUtils.post(UrlConstant.INTERVAL_GOODS_REQUEST, params, handler);
	}

}
