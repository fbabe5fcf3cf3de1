/*
 * Sends form-style HTTP requests through one shared Volley queue and passes each response to
 * Volley listeners supplied by the caller. Every post overload ends in the five-argument post.
 * That method converts the parameter map to strings and attaches stored cookies, a form
 * Content-Type and the saved User-Agent. On each response it stores any session id or auth token
 * headers before the body is parsed as a string. postNormalRequest is a plainer POST with the same
 * parameter handling, retry policy and no-cache setting, but it adds no custom headers and reads
 * no response headers.
 */
package com.renlavan.twbase.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.listener.DefaultErrorListener;
import com.renlavan.twbase.listener.DefaultResponseListener;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.SharePerferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    private static boolean showError = true;
    /**
     * Created when the class is first loaded, so RenlaVanApplication.getInstance() must already
     * return the application before any HttpUtils call. Every request in this class goes through
     * this one shared queue.
     */
    private static RequestQueue requestQueue = Volley.newRequestQueue(RenlaVanApplication.getInstance());

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private HttpUtils(){
	}


    /**
     * Uses DefaultResponseListener and DefaultErrorListener when the caller supplies no listeners.
     */
    public static void post(String url, Map<String,Object> paramMap) {
        post(url, paramMap, new DefaultResponseListener(), new DefaultErrorListener());
    }

    public static void post(String url, Map<String,Object> paramMap,Response.Listener<String> responseListener) {
        post(url, paramMap, responseListener, new DefaultErrorListener());
    }

    /**
     * Defaults the HTTP method to POST.
     */
    public static void post(String url, Map<String,Object> paramMap,Response.Listener<String> responseListener,Response.ErrorListener errorListener) {
        post(url, paramMap, responseListener, errorListener,Request.Method.POST);
    }

    /**
     * The handler is passed as both the success and the error listener, so it receives either
     * outcome of the request.
     */
    public static void post(String url, Map<String,Object> paramMap, HttpResponseHandler responseHandler) {
        post(url, paramMap, responseHandler, responseHandler);
    }

    /**
     * Same as the overload above, but lets the caller choose the Volley method constant, such as
     * Request.Method.GET.
     */
    public static void post(String url, Map<String,Object> paramMap, HttpResponseHandler responseHandler, int method) {
        post(url, paramMap, responseHandler, responseHandler, method);
    }


    public static boolean isShowError() {
        return showError;
    }

    public static void setShowError(boolean showError) {
        HttpUtils.showError = showError;
    }

    /**
     * 发送网络请求
     * @param url 请求地址
     * @param paramMap 请求参数
     * @param responseListener response监听器
     * @param errorListener 错误监听器
     * @param method 请求方式
     */
	public static void post(String url,final Map<String,Object> paramMap,Response.Listener<String> responseListener,Response.ErrorListener errorListener,int method) {
        // Built as an anonymous StringRequest so that parameters and headers are computed when
        // Volley asks for them, not at call time.
        StringRequest stringRequest = new StringRequest(method, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Entries with null values are dropped and the rest are sent in their toString
                // form; for example {page=2, key=null, flag=true} becomes the fields page=2 and
                // flag=true. A null map yields an empty body. Volley encodes these fields only for
                // methods that carry a body, such as POST.
                Map<String,String> param = new HashMap<String,String>();
                if(paramMap != null) {
                    for(Map.Entry<String,Object> e : paramMap.entrySet()) {
                        if(e.getValue() != null) {
                            param.put(e.getKey(), e.getValue().toString());
                        }
                    }
                }
                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headerMap = new HashMap<String,String>();
                Map<String,String> cookieMap = CookieUtils.getCookies();
                if(cookieMap.size()>0){
                    // Each cookie is prefixed with ';' and the first character is removed
                    // afterwards, so {a=1, b=2} gives ';a=1;b=2' and then 'a=1;b=2'. The order
                    // follows the map's iteration order.
                    StringBuilder cookieStr = new StringBuilder();
                    for (Map.Entry<String, String> cookie : cookieMap.entrySet()) {
                        cookieStr.append(";").append(cookie.getKey()).append("=").append(cookie.getValue());
                    }
                    if(cookieStr.length() > 0) {
                        cookieStr.deleteCharAt(0);
                        headerMap.put("Cookie",cookieStr.toString());
                    }
                }
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is read from SharePerferenceHelper again for every request.
                headerMap.put("User-Agent", SharePerferenceHelper.getUserAgent().toString());
                return headerMap;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Volley calls this on its worker thread before delivery, so the session id
                    // and auth token headers are stored before any listener runs.
                    String lbSessionId = response.headers.get("LBSESSIONID");
                    if(lbSessionId != null) {
                        CookieUtils.saveSessionId(lbSessionId);
                    }
                    String lbAuthToken = response.headers.get("lbAuthToken");
                    if(lbAuthToken != null) {
                        CookieUtils.savelbAuthToken(lbAuthToken);
                        // UserService.saveUserTokenAndSession runs only when an auth token header
                        // is present, and only after the token has been saved.
                        UserService.saveUserTokenAndSession();
                    }
                    // The base StringRequest decodes the body using the response charset.
                    return super.parseNetworkResponse(response);
                } catch (Exception e) {
                    // Any exception from the header handling or the parsing becomes a ParseError,
                    // which Volley delivers to the error listener instead of the success listener.
                    return Response.error(new ParseError(e));
                }
            }
        };
        // The timeout and retry count come from Constant. The backoff multiplier is Volley's
        // default, so each retry grows the timeout by that factor.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.HTTP_TIMEOUT, Constant.MAX_NUM_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is disabled so each call goes to the network rather than to Volley's disk cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
	}


    /**
     *
     * @param url 请求地址
     * @param paramMap 请求参数
     * @param responseListener response监听器
     * @param errorListener 错误监听器
     */
    public static void postNormalRequest(String url,final Map<String,Object> paramMap,Response.Listener<String> responseListener,Response.ErrorListener errorListener){
        // Unlike post, this request keeps Volley's default headers, so no cookies or User-Agent
        // are added and response headers are not inspected.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // Same null-skipping and toString conversion as in post.
                Map<String,String> param = new HashMap<String,String>();
                if(paramMap != null) {
                    for(Map.Entry<String,Object> e : paramMap.entrySet()) {
                        if(e.getValue() != null) {
                            param.put(e.getKey(), e.getValue().toString());
                        }
                    }
                }
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.HTTP_TIMEOUT, Constant.MAX_NUM_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
