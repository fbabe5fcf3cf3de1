/*
 * Static helpers that send POST requests through HttpUtils.post and hand each response to the
 * caller's HttpResponseHandler. They differ only in how the URL and the body parameters are built.
 */
package com.renlavan.webmodule;

import com.renlavan.common.utils.MapUtils;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class WebApi {

    /**
     * 领取和已领取的优惠券
     *
     * @param page
     * @param size
     * @param httpResponseHandler
     */
    public static void loadCouponsList(int page, int size, HttpResponseHandler httpResponseHandler) {
        // Page and size are boxed as Integer values under the keys page and size, and the map is
        // posted to the fixed coupon list URL.
        final HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("page", page);
        requestParam.put("size", size);
        HttpUtils.post(UrlConstant.COUPON_LIST, requestParam, httpResponseHandler);
    }

    public static void loadHtml(String url,HttpResponseHandler httpResponseHandler){
        // Posts with no parameter map, using the five-argument HttpUtils.post overload and passing
        // the same handler in both of its handler slots.
        HttpUtils.post(url, null, httpResponseHandler, httpResponseHandler, 0);

    }

    public static void loadByWeburlRequst(String url,JSONObject params,HttpResponseHandler httpResponseHandler){
        // MapUtils.jsonToMap flattens the JSON parameters into a map before posting.
        HttpUtils.post(url, MapUtils.jsonToMap(params), httpResponseHandler);
    }

    public static void requestData(String requestUrl,HashMap<String,Object> requestParam,HttpResponseHandler httpResponseHandler){
        HttpUtils.post(requestUrl, requestParam, httpResponseHandler);
    }
}
