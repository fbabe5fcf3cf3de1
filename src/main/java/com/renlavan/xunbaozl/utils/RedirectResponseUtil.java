/*
 * Performs a login POST on a new thread with automatic redirects turned off, so the redirect's
 * Location and session headers can be read directly. The session id and auth token are stored
 * through CookieUtils. It then posts to the Location with HttpUtils under callback code 1801,
 * expecting a UserInfo, or posts 4002 when no Location came back. IO failures post
 * CommonMessageCode.MESSAGE_LOGIN_ERROR_RETURN.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class RedirectResponseUtil {

	/**
	 * When no Location is returned, context is cast to BaseActivity to read its progressDialog, so
	 * it must be one.
	 */
	public static void loginPost(final Context context, final Map<String, Object> paramMap) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				UIHandler uihandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
				try {
					URL url = new URL("http://api.shop.example/v2/signin_check");
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// With redirects off, a 302 answer stays on this connection and its headers
					// stay readable.
					conn.setInstanceFollowRedirects(false);
					
					conn.setConnectTimeout(8000);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
					conn.setRequestProperty("Charset", "utf-8");
					DataOutputStream dop = new DataOutputStream(conn.getOutputStream());

					StringBuilder params = new StringBuilder();
					// Keys and values are form-encoded and joined with '&', and the trailing '&'
					// is then removed. For example, {name=a b, pwd=x} gives "name=a+b&pwd=x".
					for (Map.Entry<String, Object> e : paramMap.entrySet()) {
						// 表单编码，避免参数中的特殊字符破坏请求体
						params.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
								.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append("&");
					}
					params.deleteCharAt(params.length() - 1);
					dop.writeBytes(params.toString());
					dop.flush();
					dop.close();
					// Reading the header fields sends the request and waits for the response
					// status and headers.
					Map<String, List<String>> headMap = conn.getHeaderFields();
					String location;
					//302跳转的请求地址
					if (headMap.get("Location")!=null) {						
						 location = headMap.get("Location").get(0);
					}else {
						 location = "";
					}
					//这里也是在头结点拿到一个lbsessionId,要做下一个页面的跳转也要把这个也传到参数header中
					String lbsession;
					if (headMap.get("LBSESSIONID")!=null) {						
						lbsession = headMap.get("LBSESSIONID").get(0);
					}else {
						lbsession ="";
					}
					String lbauth;
					if (headMap.get("lbAuthToken")!=null) {						
						 lbauth = headMap.get("lbAuthToken").get(0);
					}else {
						lbauth = "";
					}
					// The cookies are stored before the follow-up HttpUtils.post, so its
					// getHeaders sends them with the redirected request.
					if (!StringUtils.isEmpty(lbsession)) {
						
						CookieUtils.saveSessionId(lbsession);
					}
					if (!StringUtils.isEmpty(lbauth)) {
						CookieUtils.savelbAuthToken(lbauth);
					}
					if (!StringUtils.isEmpty(location)) {						
						HttpUtils.post(location,null,context,1801,new TypeToken<UserInfo>() {}.getType());
					}else {
						SyncParam syncParam = new SyncParam();						
						syncParam.fromContext=context;
						syncParam.dialog=((BaseActivity)context).progressDialog;
						uihandler.postCallback(4002, syncParam);
					}

				} catch (IOException e) {	
					 // ConnectException is a SocketException, so it is tested first. Only the
					 // remaining socket errors set a message in data; timeouts and refused
					 // connections are just logged. Every IOException still posts the login error
					 // code.
					 SyncParam param = new SyncParam();
					 if (e instanceof SocketTimeoutException) {
							Log.v("test", "请求超时");
							
						} else if (e instanceof ConnectException) {
							Log.v("test", "请检查网络 ");
						}else if (e instanceof SocketException) {
							param.data="无法连接网络";
						}

					uihandler.postCallback(CommonMessageCode.MESSAGE_LOGIN_ERROR_RETURN, param);
					 e.printStackTrace();
				}
				
			}

			
		}).start();
	
	}

}
