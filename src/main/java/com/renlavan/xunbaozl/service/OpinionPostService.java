/*
 * Posts user feedback parameters to the opinion endpoint. It sets no Gson types of its own.
 */
package com.renlavan.xunbaozl.service;

import com.renlavan.xunbaozl.utils.HttpUtils;

import java.util.Map;

public class OpinionPostService extends BaseService<OpinionPostService> {
	private static final String URL_SAVE_OPINION = "http://api.service.example/v2/common/saveOpinion";
	

	public void OpinionPost(Map<String, Object> params) {
		// The reply goes to the default listener with a fixed literal request type.
		HttpUtils.post(URL_SAVE_OPINION, params,
				new DefaultResponseListener(1441792));
	}
}
