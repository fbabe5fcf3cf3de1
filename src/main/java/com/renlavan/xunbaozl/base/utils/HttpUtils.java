/*
 * Sends form-encoded HTTP requests through one Volley queue that is created from the application
 * context when the class loads. The shorter post overloads fill in DefaultResponseListener,
 * DefaultErrorListener or the POST method, and all of them end in the five-argument post. That
 * method builds a StringRequest that adds stored cookies and the user agent as headers, and on
 * reply stores any session id and auth token headers. ErrorToastListener reads and clears the
 * static showError flag, so only one network toast appears until the flag is set back.
 */
package com.renlavan.xunbaozl.base.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.listener.DefaultErrorListener;
import com.renlavan.xunbaozl.base.listener.DefaultResponseListener;
import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;
import com.renlavan.twbase.service.UserService;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	/**
	 * One queue is shared by every call and starts its dispatcher threads when created, so the
	 * application instance must exist before this class loads.
	 */
	private static RequestQueue requestQueue = Volley.newRequestQueue(RenlaVanApplication.getInstance());
	
	private HttpUtils(){}
	
	
	public static void post(String url,Map<String,Object> paramMap){
		post(url,paramMap, new DefaultResponseListener(), new DefaultErrorListener());
	}
	
	public static void post(String url,Map<String,Object> paramMap,Response.Listener<String> responseListener){
		post(url,paramMap, responseListener,new DefaultErrorListener());
	}
	
	public static void post(String url,Map<String,Object> paramMap,Response.Listener<String> responseListener,Response.ErrorListener errorListener){
		post(url,paramMap, responseListener,errorListener, Request.Method.POST);
	}
	
	/**
	 * The handler is passed as both the success and the error listener, so it receives either
	 * outcome.
	 */
	public static void post(String url,Map<String,Object> paramMap,HttpResponseHandler responseHandler){
		post(url, paramMap, responseHandler, responseHandler);
	}
	
	public static void post(String url,Map<String,Object> paramMap,HttpResponseHandler responseHandler,int method){
		post(url, paramMap, responseHandler, responseHandler, method);
	}
	
	/**
	 * Starts true; once a toast clears it, network errors stay silent until setShowError(true) is
	 * called.
	 */
	private static boolean showError = true;

	public static boolean isShowError() {
		return showError;
	}

	public static void setShowError(boolean showError) {
		HttpUtils.showError = showError;
	}

	/**
	 *	执行post请求
	 * @param url -- 请求uri路径
	 * @param paramMap -- 请求参数集合(key,valeu)
	 * @param responseListener -- 正确返回结果处理
	 * @param errorListener -- 错误返回结果处理
	 */
    public static void post(String url,final Map<String,Object> paramMap,Response.Listener<String> responseListener,Response.ErrorListener errorListener,int method){
    	StringRequest  stringRequest = new StringRequest(method, url, responseListener,errorListener){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Null values are dropped and the rest are sent as their toString, e.g. {page=2,
				// q=null} becomes page=2.
				Map<String, String> param = new HashMap<String, String>();
				if(paramMap != null){
					for(Map.Entry<String, Object> e : paramMap.entrySet()){
						if(e.getValue() != null){
							param.put(e.getKey(), e.getValue().toString());
						}
					}
				}
				return param;
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError  {
				Map<String, String> headerMap = new HashMap<String, String>();
				Map<String, String > cookieMap = CookieUtils.getCookies();
				if(cookieMap.size() > 0){
					StringBuilder cookieStr = new StringBuilder();
					for(Map.Entry<String, String> cookie : cookieMap.entrySet()){
						// Each cookie gets a leading ';' and the first one is cut off below, so
						// {a=1, b=2} yields "a=1;b=2" in map iteration order.
						cookieStr.append(";").append(cookie.getKey()).append("=").append(cookie.getValue());
					}
					if(cookieStr.length() > 0){
						cookieStr.deleteCharAt(0);
						headerMap.put("Cookie", cookieStr.toString());
					}
				}
				headerMap.put("Content-Type", "application/x-www-form-urlencoded");
				headerMap.put("User-Agent", SharePerferenceHelper.getUserAgent().toString());
				return headerMap;
			}
			
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				Response<String> result = null;
				try {
					// Headers are stored before the body is decoded, so later requests send the
					// new session even if decoding fails.
					String sessionId = response.headers.get("LBSESSIONID");
					if(sessionId != null){
						CookieUtils.saveSessionId(sessionId);
					}
					String lbAuthToken = response.headers.get("lbAuthToken");
					if(lbAuthToken != null){
						CookieUtils.savelbAuthToken(lbAuthToken);
						UserService.saveUserTokenAndSession();
					}
					result = super.parseNetworkResponse(response);
				} catch (Exception e) {
					result =  Response.error(new ParseError(e));
				} 
				return result;
			}
			
		};
		// 8000 ms timeout with up to 3 retries; Volley's backoff adds the timeout times 1.0 on
		// each retry, giving 8, 16, 32 and 64 seconds over at most four attempts.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8*1000, 3, 1.0f));
		// Replies are not cached, so every call reaches the server and its session headers are
		// read.
		stringRequest.setShouldCache(false);
		requestQueue.add(stringRequest);
    }
    
}
