/*
 * Sends form-encoded POST requests through one shared Volley queue and routes each outcome back to
 * the screens. The full overload may show a progress dialog kept per context. On success it parses
 * the JSON envelope with ResponseUtils and posts a SyncParam through the UI handler, using the
 * caller's uid as the code, or 4001/4002 when the envelope reports failure. Transport errors
 * instead produce toasts or ErrorEvents, dismiss the dialog and complete pull-to-refresh views.
 * Both request builders attach stored cookies and a User-Agent to every request, and copy session
 * id and auth token headers from every response into CookieUtils. The listener-based overloads
 * skip the dialog and the code routing and hand the raw string to the caller's listeners.
 */
package com.renlavan.xunbaozl.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.event.ErrorEvent;
import com.renlavan.xunbaozl.listener.DefaultErrorListener;
import com.renlavan.xunbaozl.listener.DefaultResponseListener;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.base.ui.SimpleGridPullRefresh;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class HttpUtils {

	private static final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * Fetched once from ServiceLocator in the static block; every success code and every 4001/4002
	 * callback is posted through it.
	 */
	private static UIHandler uiHandler = null;

	/**
	 * Built once at class load from the application instance rather than any caller Context, so
	 * every request from every screen shares this queue.
	 */
	private static RequestQueue requestQueue;
	static {
		// 为 uiHandler初始化，一个UI线程进行回调用
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		
		requestQueue = Volley.newRequestQueue(RenlaVanApplication.getInstance());
	}

	/**
	 * All members are static; the class is never instantiated.
	 */
	private HttpUtils() {}
	
	public static void post(String url, 
			Map<String, Object> paramMap, Context context, final View fromView,int uid, final Type type,boolean isShowProgress) {
		post(url, paramMap,context, fromView, null, uid, type,isShowProgress);
	}
	/**
	 * Used by the overloads that take no isShowProgress argument.
	 */
	private static boolean DEFAULT_SHOW_PROGRESS=true;
	/**
	 * Passes a null fromView and a null flag. Success callbacks therefore carry flag null, and no
	 * pull-to-refresh view is completed on error.
	 */
	public static void post(String url,Map<String, Object> paramMap, Context context, int uid, final Type type) {
		post(url, paramMap, context,null,null,  uid,  type,DEFAULT_SHOW_PROGRESS);
	}
	public static void post(String url,Map<String, Object> paramMap, Context context, int uid, final Type type,boolean isShowProgress) {
		post(url, paramMap, context,null,null,  uid,  type,isShowProgress);
	}
	public static void post(String url,
			Map<String, Object> paramMap, Context context, final View fromView,int uid, final Type type) {
		post(url,paramMap,context,fromView,null,uid,type,DEFAULT_SHOW_PROGRESS);
	}
	public static void post(String url,
			Map<String, Object> paramMap, Context context, final View fromView,final Object flag,int uid, final Type type){
		post(url, paramMap, context, fromView, flag, uid, type, DEFAULT_SHOW_PROGRESS);
	}
	/**
	 * uid is the code the success callback is posted under; -1 suppresses that callback. flag is
	 * echoed back only on success, because failure params carry uid in flag instead. type drives
	 * Gson conversion of data, and a null type leaves data null.
	 */
	public static void post(String url, 
			final Map<String, Object> paramMap,final Context context,final View fromView,final Object flag,final int uid,final Type type,boolean isShowProgress) {
		// 获取一个progressDialog,提供各个页面进行调用
		final ProgressDialog progress = ServiceLocator.GetInstance().getInstance(context.toString(), ProgressDialog.class);
		// The dialog is looked up under context.toString(), so only contexts that registered one
		// get it. It is never shown for UserInfoActivity. show is posted to the UI thread because
		// post can be called from a worker thread, as RedirectResponseUtil does.
		if (progress != null && isShowProgress) {
			Log.v("test", context.toString());
			if (!(context instanceof UserInfoActivity)) {
				uiHandler.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						progress.show(true);					
					}
				});
			}
			
		}
		
		// Kept so the error listener can attach the request URL to each ErrorEvent.
		final StringBuilder param_url=new StringBuilder(url);

		// 正确返回
				final Response.Listener<String> responseListener = new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						// Parsing and routing run inside a runnable handed to
						// HandlerUtils.getLogicHandler(), not directly in the Volley callback.
						HandlerUtils.getLogicHandler().runOnUiThread(new Runnable() {		
							@Override
							public void run() {
				                // Bodies that begin with this phrase are dropped. No callback is
				                // posted and the dialog is left as it is.
				                if(!response.startsWith("This session has")){
								ResponseMessageBean responseMessage = null;
								Log.v("test", response);
								try {
									// ResponseUtils swallows missing fields itself, so a
									// JSONException here means the body is not a JSON object at
									// all. That case posts 4001, and responseMessage stays null so
									// nothing below runs.
									responseMessage = ResponseUtils.analyseReponse(new JSONObject(response));
								} catch (JSONException e) {
									e.printStackTrace();
									SyncParam param = new SyncParam();
									param.fromView=fromView;
									param.flag=uid;
									param.fromContext = context;
									param.dialog = progress;
									uiHandler.postCallback(4001, param);
								}
								// errorCode 200 is success. Code 401 maps to callback 4002, and
								// any other code maps to 4001.
								if (responseMessage != null) {
									// 200 正常更新ui
									// 401 登录错误
									if (responseMessage.errorCode == 200) {
										// 如果为-1,则取消对ui的修改
										if (uid != -1) {
											// For example, uid 1801 with a UserInfo type delivers
											// a parsed UserInfo in param.data, with the caller's
											// flag, view, context and dialog.
											SyncParam param = new SyncParam();
											if (responseMessage.data != null) {
												// A Gson failure is only logged, so the callback is
												// still posted with data left null.
												try {
													if (type != null) {
														// 转换json
													param.data = (new Gson()).fromJson(responseMessage.data.toString(), type);
													}
												} catch (Exception e) {													
													e.printStackTrace();
												}
												
											}
											
											param.fromView = fromView;
											param.flag = flag;
											param.fromContext = context;
											param.dialog = progress;
											if (uiHandler != null) {
												Log.v("test", Thread.currentThread().getName());
												uiHandler.postCallback(uid, param);
											}
										}
									} else {
										// On failure, data holds the raw data text rather than a
										// converted object. flag holds uid so the 4001/4002
										// handler can tell which request failed.
										SyncParam param = new SyncParam();
										if (responseMessage.moreInfo != null) {
											param.moreInfo = (String) responseMessage.moreInfo;
										}
										if (responseMessage.data!=null) {
											param.data = responseMessage.data.toString();
										}
										param.fromView=fromView;
										param.flag=uid;
										param.fromContext = context;
										param.dialog = progress;
										if (responseMessage.errorCode == 401) {
											uiHandler.postCallback(4002, param);
										}else {
											uiHandler.postCallback(4001, param);
										}										
									}
								}
				                }
							}
						});
						
					}
				};

				// 错误返回
				final Response.ErrorListener errorListener = new Response.ErrorListener() {
					// NoConnectionError extends NetworkError in Volley, so it must be tested first
					// or it would never reach its toast. Timeout, network and server errors create
					// an ErrorEvent with a fixed label and the URL. A ServerError with a null
					// message creates nothing. A ParseError from parseNetworkResponse falls
					// through to the generic toast.
					@Override
					public void onErrorResponse(VolleyError error) {
						// 请求超时
						if (error instanceof TimeoutError) {
						    // 事件
							new ErrorEvent(new VolleyError("TIMEOUT_ERROR"),param_url.toString());
						} else if (error instanceof NoConnectionError) {
							// 无法连接
							Toast.makeText(context, "无法连接网络", Toast.LENGTH_SHORT).show();
						}else if (error instanceof NetworkError) {
							// 网络错误
							new ErrorEvent(new VolleyError("NETWORK_ERROR"),param_url.toString());
						}else if (error instanceof ServerError) {
							if (error.getMessage() != null) {
								new ErrorEvent(new VolleyError("SERVER_ERROR"),param_url.toString());
							}
				
						}else {
							// 其他错误
							Toast.makeText(context, "请求失败 ", Toast.LENGTH_SHORT).show();
						}

						
						// Dismissal and refresh completion happen here only for transport errors.
						// On success and on envelope failures the dialog travels in param.dialog
						// for the callback handler.
						if (progress != null && progress.isShowing()) {
							progress.dismiss();
						}
						if (fromView != null) {
							if (fromView instanceof SimpleListPullRefresh) {
								((SimpleListPullRefresh) fromView).onComplete();
							}else if(fromView instanceof SimpleGridPullRefresh){
								((SimpleGridPullRefresh) fromView).onComplete();
							}
						}
					}
				};
				
		
				// 封装头和参数
				StringRequest stringRequest = new StringRequest(Request.Method.POST, param_url.toString(),
						responseListener, errorListener) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						
						// Entries with null values are dropped and the rest are sent via
						// toString(). A null paramMap gives an empty form body.
						Map<String, String> param = new HashMap<String, String>();
						if (paramMap != null) {
							for (Map.Entry<String, Object> e : paramMap.entrySet()) {
								if (e.getValue() != null) {
									param.put(e.getKey(), e.getValue().toString());
								}
							}
						}

						return param;
					}

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headerMap = new HashMap<String, String>();
						// 修改cookie
						Map<String, String> cookieMap = CookieUtils.getCookies();
						// Each pair is prefixed with ';' and the first character is then removed.
						// For example, {a=1, b=2} becomes ";a=1;b=2" and then "a=1;b=2", in the
						// map's iteration order. With no cookies the header is omitted.
						if (cookieMap.size() > 0) {
							StringBuilder cookieStr = new StringBuilder();
							for (Map.Entry<String, String> cookie : cookieMap.entrySet()) {
								cookieStr.append(";").append(cookie.getKey()).append("=").append(cookie.getValue());
							}
							cookieStr.deleteCharAt(0);
							headerMap.put("Cookie", cookieStr.toString());
						}
						
						headerMap.put("Content-Type", "application/x-www-form-urlencoded");
						 headerMap.put("User-Agent", AppDataUtils.getUserAgent().toString());
					
						return headerMap;
					}

					@Override
			        protected Response<String> parseNetworkResponse(NetworkResponse response) {    
						// Runs on a Volley worker thread before delivery. Headers are stored
						// before the body is decoded, so the next request already carries them.
						// Any exception becomes a ParseError, which reaches errorListener and its
						// generic toast.
						Response<String> parsedResponse; 
						try {
							// 返回头中保存sessionid和lbauthtoken
							String sessionId = response.headers.get("LBSESSIONID");
							if (sessionId != null) {
								
								CookieUtils.saveSessionId(sessionId);
							}
							String lbAuthToken = response.headers.get("lbAuthToken");
							if (lbAuthToken != null) {
								
								CookieUtils.savelbAuthToken(lbAuthToken);
								// The user is saved only when a UserService is registered with
								// ServiceLocator.
								UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
								if (service != null) {
									service.saveUser();
								}
								
							}
							parsedResponse = super.parseNetworkResponse(response);
						} catch (Exception e) {
							parsedResponse = Response.error(new ParseError(e));
						}
						return parsedResponse;
					}  
				};

				// With Volley's default backoff multiplier of 1, each retry adds the current
				// timeout to itself. The attempts therefore time out at 8000, 16000, 32000 and
				// 64000 ms, which is 4 attempts in all.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				requestQueue.		
		add(stringRequest);
	}

	/**
	 * 进行post请求
	 * 
	 * @param url
	 * @param paramMap
	 */
	public static void post(String url, Map<String, Object> paramMap) {
		// Uses DefaultResponseListener and DefaultErrorListener, so the caller gets no result back
		// here.
		post(url, paramMap, new DefaultResponseListener(), new DefaultErrorListener());
	}
	
	/**
	 * 进行post请求
	 * @param url
	 * @param paramMap
	 * @param responseListener
	 */
	public static void post(String url, Map<String, Object> paramMap, Response.Listener<String> responseListener) {
		post(url, paramMap, responseListener, new DefaultErrorListener());
	}
	
	/**
	 * 进行post请求
	 * @param url
	 * @param paramMap
	 * @param responseListener
	 * @param errorListener
	 */
	public static void post(String url, final Map<String, Object> paramMap, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		// Unlike the full overload, there is no dialog, no envelope parsing and no callback code.
		// The caller's listeners receive the raw string or the VolleyError directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> param = new HashMap<String, String>();
				if (paramMap != null) {
					for (Map.Entry<String, Object> e : paramMap.entrySet()) {
						if (e.getValue() != null) {
							param.put(e.getKey(), e.getValue().toString());
						}
					}
				}

				return param;
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headerMap = new HashMap<String, String>();
				// 修改cookie
				Map<String, String> cookieMap = CookieUtils.getCookies();
				if (cookieMap.size() > 0) {
					StringBuilder cookieStr = new StringBuilder();
					for (Map.Entry<String, String> cookie : cookieMap.entrySet()) {
						cookieStr.append(";").append(cookie.getKey()).append("=").append(cookie.getValue());
					}
					cookieStr.deleteCharAt(0);
					headerMap.put("Cookie", cookieStr.toString());
				}
				
				headerMap.put("Content-Type", "application/x-www-form-urlencoded");
				headerMap.put("User-Agent", AppDataUtils.getUserAgent().toString());
				return headerMap;
			}
			
			@Override
	        protected Response<String> parseNetworkResponse(NetworkResponse response) {  
				Response<String> parsedResponse; 
				try {
					// 返回头中保存sessionid和lbauthtoken
					String sessionId = response.headers.get("LBSESSIONID");
					if (sessionId != null) {
						
						CookieUtils.saveSessionId(sessionId);
					}
					String lbAuthToken = response.headers.get("lbAuthToken");
					if (lbAuthToken != null) {
						
						CookieUtils.savelbAuthToken(lbAuthToken);
						// Unlike the full overload, this saves through a static UserService method
						// rather than an instance from ServiceLocator.
						UserService.saveUserTokenAndSession();
									
					}
					parsedResponse = super.parseNetworkResponse(response);
				} catch (Exception e) {
					parsedResponse = Response.error(new ParseError(e));
				}
				return parsedResponse;
			}  
		    
		};
		// A backoff multiplier of 3.0 makes each retry timeout four times the last: 8000, 32000,
		// 128000 and 512000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 3.0f));
		requestQueue.add(stringRequest);
	}
	
}
