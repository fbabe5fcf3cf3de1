/*
 * Static request helpers for post and auction screens: each packs its arguments into a HashMap of
 * parameters and posts it to a UrlConstant endpoint through HttpUtils.post, handing the reply to
 * the caller's handler. Many auction calls first test their key id with StringUtils.isEmpty and,
 * when it is empty, send nothing, so the handler is never called. loadAuction alone parses the
 * reply itself and passes the resulting PostBidPriceVo on to a MethodCallBack.
 */
package com.renlavan.xunbaozl.module.postDetailModule.api;

import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;

public class PostApi {
	
	private static final String TAG = PostApi.class.getSimpleName();
	
	/**
	 * 加载竞拍
	 */
	public static void loadAuction(final boolean isLast, String postId, int type, long lastReplyTime, boolean isFilter, final MethodCallBack callBack) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// lastRequest is sent only when isLast is true; otherwise the key is left out rather than
		// sent as 0.
		if (isLast) {
			params.put("lastRequest", 1);
		}
		params.put("postId", postId);
		params.put("type", type);
		params.put("lastReplyTime", lastReplyTime);
		// isFilter goes out as the integer flag bid: true gives 1, false gives 0.
		params.put("bid", isFilter ? 1 : 0);
		HttpUtils.post(UrlConstant.POST_AUCTIONSTATUS, params, new AutoParserHttpResponseListener<PostBidPriceVo>() {

			@Override
			public void onSuccess(PostBidPriceVo postBidPriceVo) {
				// callBack is called only from onSuccess, with the parsed PostBidPriceVo; this
				// listener overrides no other method.
				callBack.callback(postBidPriceVo);
			}
		});
		
	}

	/**
	 * 加载好货推荐文章（待定）
	 * 
	 * @param id
	 * @param handler
	 */
	public static void loadArticles(String id, HttpResponseHandler handler) {
		// Unlike most auction helpers below, id is not checked, so an empty id is still posted.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", id);
		HttpUtils.post(UrlConstant.POST_ARTICLES, params, handler);
	}
	
	/**
	 * 拍品想买提醒 remind：0不想要，1想要
	 * postId：拍品的id(若是拍卖品postId为活动id)
	 * @param handler
	 */
	public static void auctionRemind(String postId, int remind, HttpResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", postId);
		params.put("remind", remind);
		HttpUtils.post(UrlConstant.AUCTION_REMIND, params, handler);
	}
	
	
	
	/**
	 * 发布宝贝
	 * @param handler
	 */
	public static void releasePost(HashMap<String, Object> params, HttpResponseHandler handler) {
		// The caller's map is posted as is, with no keys added.
		HttpUtils.post(UrlConstant.RELEASE, params, handler);
	}
	
	/**
	 * 删除宝
	 * @param postId 宝贝的id
	 * @param handler
	 */
	public static void deletePost(String postId, String userId, HttpResponseHandler handler) {
		// postId and userId are both sent without any emptiness check, unlike the activity-based
		// calls.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", postId);
		params.put("userId", userId);
		HttpUtils.post(UrlConstant.POST_DELETE, params, handler);
	}

	/**
	 * 举报该宝贝
	 * @param postId
	 * @param userId
	 * @param handler
	 */
	public static void reportPost(String postId, String userId, HttpResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", postId);
		params.put("userId", userId);
		HttpUtils.post(UrlConstant.POST_REPORT, params, handler);
	}

	/**
	 * 拍品详情
	 * @param handler
	 */
	public static void requestSaleRoomDetail(String activityId, HttpResponseHandler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activityId);
		HttpUtils.post(UrlConstant.SaleRoom_Detail, params, handler);
	}

	/**
	 * 拍卖聊天
	 * @return void
	 */
	public static void auctionChart(String activityId, String content, HttpResponseHandler handler) {
		// An empty activityId sends no request, so handler is never invoked and the caller gets no
		// reply.
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			params.put("content", content);
			HttpUtils.post(UrlConstant.AUCTIONCHAT, params, handler);
		}
	}

	public static void loadAutionInfo(String activityId, HttpResponseHandler handler) {
		// Same empty-id rule: only activityId is posted, and nothing at all when it is empty.
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			HttpUtils.post(UrlConstant.LOAD_AUTION_INFO, params, handler);
		}
	}

	/**
	 * 拍品想买提醒
	 * @param postId 拍品的id(若是拍卖品postId为活动id)
	 * @param remind 0不想要，1想要
	 * @param type
	 * @param handler
	 */
	public static void auctionRemind(String postId, int remind, int type, HttpResponseHandler handler) {
		// Same request and endpoint as the other auctionRemind overload, plus a type parameter.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", postId);
		params.put("remind", remind);
		params.put("type", type);
		HttpUtils.post(UrlConstant.AUCTION_REMIND, params, handler);
	}
	
	/**
	 * 开始拍卖
	 * @param activityId
	 * @param handler
	 */
	public static void startAuction(String activityId, HttpResponseHandler handler) {
		// Nothing is posted when activityId is empty; startAuction, nextAuction and stopAuction
		// differ only in endpoint.
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			HttpUtils.post(UrlConstant.START_AUCTION, params, handler);
		}
	}
	
	/**
	 * 开始下一个拍卖
	 * @param activityId
	 * @param handler
	 */
	public static void nextAuction(String activityId, HttpResponseHandler handler) {
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			HttpUtils.post(UrlConstant.NEXT_AUCTION, params, handler);
		}
	}
	
	/**
	 * 停止拍卖
	 * @param activityId
	 * @param handler
	 */
	public static void stopAuction(String activityId, HttpResponseHandler handler) {
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			HttpUtils.post(UrlConstant.STOP_AUCTION, params, handler);
		}
	}

	public static void loadAuctionStatus(String activityId, int type, String postId, HttpResponseHandler handler) {
		// Here the guard is on postId, not activityId: an empty postId sends nothing, while an
		// empty activityId only drops that one key, so type and postId go out alone.
		if(!StringUtils.isEmpty(postId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("postId", postId);
			if(!StringUtils.isEmpty(activityId)) {
				params.put("activityId", activityId);
			}
			HttpUtils.post(UrlConstant.LOADAUCTIONSTATUS, params, handler);
		}
	}

	public static void loadAuctionNum(String activityId, HttpResponseHandler handler) {
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			HttpUtils.post(UrlConstant.LOADAUCTIONNUM, params, handler);
		}
	}

	public static void bidPrice(String activityId, int price, HttpResponseHandler handler) {
		if(!StringUtils.isEmpty(activityId)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("activityId", activityId);
			// price is sent as an int, with no range check here.
			params.put("price", price);
			HttpUtils.post(UrlConstant.CHOICENESSAUCTION_BIDPRICE, params, handler);
		}
	}

}
