/*
 * Sends POST requests to fetch one page of a tag's posts and the recommended tags, both through
 * HttpUtils. requestData builds the page request and turns the auto-parsing listener's three
 * outcomes into one HttpListener callback: the parsed ListPostVO on success, null on failure or
 * network error. Callers must therefore treat null as "no data". requestRecommendTags posts with
 * no parameters and passes the caller's handler through unchanged.
 */
package com.renlavan.xunbaozl.module.tagModule;

import com.android.volley.VolleyError;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.HttpResponseHandler;

import java.util.HashMap;

public class TagApi {
	
	
	public final static String URL_TAG_LIST_POST = UrlConstant.BASEURL + "tag/tagWithList";
	public final static String URL_QUICK_TAG = UrlConstant.BASEURL + "tag/recommendTags";
	/**
	 * 标签详情
	 */
	public static void requestData(String tagId,int page,boolean withHeader,int catId,final HttpListener httpListener){
		HashMap<String,Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page",page);
		// Page size is fixed at 12, and TagDetailActivity treats any page with fewer than 12 posts
		// as the last one, so these two values must change together.
		paramMap.put("size", 12);
		paramMap.put("tagId", tagId);
		paramMap.put("catId", catId);
		// The flag goes to the server as 1 or 0, not as a boolean.
		if(withHeader){
			paramMap.put("withHeader", 1);
		}else{
			paramMap.put("withHeader", 0);
		}
		
		 HttpUtils.post(URL_TAG_LIST_POST, paramMap, new AutoParserHttpResponseListener<ListPostVO>() {

             @Override
             public void onSuccess(ListPostVO listPostVO) {
                 if(httpListener != null){
                     httpListener.onHttpResult(listPostVO);
                 }
             }
             
             @Override
             public void onFailed(ResponseMessageBean msgBean) {
                 // The base failure handling runs first; the caller then gets null, the same
                 // signal as a network error.
                 super.onFailed(msgBean);
                 if(httpListener != null){
                     httpListener.onHttpResult(null);
                 }
             }

             @Override
             public void onErrorResponse(VolleyError error) {
                 super.onErrorResponse(error);
                 if(httpListener != null){
                     httpListener.onHttpResult(null);
                 }
             }
		 });
	}
	
	/**
	 * 获取推荐标签
	 */
	
	public static void requestRecommendTags(HttpResponseHandler httpResponseHandler){
		HttpUtils.post(URL_QUICK_TAG, null, httpResponseHandler);
	}
}
