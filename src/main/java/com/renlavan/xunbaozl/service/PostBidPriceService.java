/*
 * Sends bids on a post and loads a post's auction status. Both requests post a HashMap of params
 * and use the default listener with a request type chosen by the caller. The constructor sets the
 * single and list Gson types to PostBidPriceVo.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;

import java.util.HashMap;
import java.util.List;

public class PostBidPriceService extends BaseService<PostBidPriceVo> {
	private static final String URL_POST_BIDPRICE = "http://api.service.example/v2/post/bidPrice";
	private static final String URL_POST_AUCTIONSTATUS = "http://api.service.example/v2/post/loadAuctionStatus";

	public PostBidPriceService() {
		type = new TypeToken<PostBidPriceVo>() {
		}.getType();
		listType = new TypeToken<List<PostBidPriceVo>>() {}.getType();
	}

	public void bidPricePost(HashMap<String, Object> params, int requestType) {
		// The caller must pass a HashMap, not just any Map, unlike the other services.
		HttpUtils.post(URL_POST_BIDPRICE, params, new DefaultResponseListener(requestType));
	}
	
	public void requestAuctionStatus(HashMap<String, Object> params, int requestType) {
		HttpUtils.post(URL_POST_AUCTIONSTATUS, params, new DefaultResponseListener(requestType));
	}

}
