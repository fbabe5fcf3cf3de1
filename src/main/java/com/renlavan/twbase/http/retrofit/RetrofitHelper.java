/*
 * Builds and caches one ServerApi whose OkHttp client sends the stored cookies and the User-Agent
 * with every request and saves the session and auth headers from every response. Each response
 * body goes through EnvelopeConverterFactory into unwrap. unwrap throws FailedHttpException unless
 * errorCode is success, and otherwise converts data to the return type the interface declares.
 * getApi is synchronized, so concurrent callers share a single build.
 */
package com.renlavan.twbase.http.retrofit;

import com.google.gson.Gson;
import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.exception.FailedHttpException;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ResponseUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit访问服务端：与HttpUtils(Volley)相同的地址、Cookie、User-Agent和会话保存。
 * 返回体为{"errorCode":200,"data":...}，errorCode为200时把data转成接口声明的类型，
 * 否则抛出FailedHttpException，其message为服务端的moreInfo。
 */
public class RetrofitHelper {

	/**
	 * Used for both the connect timeout and the read timeout, so each is 8 seconds.
	 */
	private static final int TIMEOUT_MS = 8000;
	private static final String DEFAULT_ERROR = "服务器繁忙，请稍后再试";

	private static ServerApi api;
	private static String apiBaseUrl;

	/** UrlConstant.BASEURL改变后重新创建 */
	public static synchronized ServerApi getApi() {
		// Comparing against the saved URL means a change to BASEURL at run time takes effect on
		// the next getApi call. Callers still holding the old ServerApi keep using the old URL.
		if (api == null || !UrlConstant.BASEURL.equals(apiBaseUrl)) {
			apiBaseUrl = UrlConstant.BASEURL;
			OkHttpClient client = new OkHttpClient.Builder()
					.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
					.readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
					.addInterceptor(new SessionInterceptor())
					.build();
			api = new Retrofit.Builder()
					.baseUrl(apiBaseUrl)
					.client(client)
					.addConverterFactory(new EnvelopeConverterFactory())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.build()
					.create(ServerApi.class);
		}
		return api;
	}

	/** 带上Cookie和User-Agent，保存返回的LBSESSIONID和lbAuthToken */
	static class SessionInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request.Builder builder = chain.request().newBuilder();
			StringBuilder cookies = new StringBuilder();
			// Cookies are joined as name=value pairs separated by ';', for example a=1;b=2. With
			// no cookies, no Cookie header is sent.
			for (Map.Entry<String, String> cookie : CookieUtils.getCookies().entrySet()) {
				if (cookies.length() > 0) {
					cookies.append(';');
				}
				cookies.append(cookie.getKey()).append('=').append(cookie.getValue());
			}
			if (cookies.length() > 0) {
				builder.header("Cookie", cookies.toString());
			}
			builder.header("User-Agent", SharePerferenceHelper.getUserAgent());
			Response response = chain.proceed(builder.build());
			// The headers are read from any response, error responses included, so a new session
			// id is always saved.
			String sessionId = response.header("LBSESSIONID");
			if (sessionId != null) {
				CookieUtils.saveSessionId(sessionId);
			}
			String authToken = response.header("lbAuthToken");
			if (authToken != null) {
				CookieUtils.savelbAuthToken(authToken);
				UserService.saveUserTokenAndSession();
			}
			return response;
		}
	}

	static class EnvelopeConverterFactory extends Converter.Factory {
		private final Gson gson = new Gson();

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
			return new Converter<ResponseBody, Object>() {
				@Override
				public Object convert(ResponseBody body) throws IOException {
					try {
						// The whole body is read as a string, and it is closed in finally even
						// when unwrap throws.
						return unwrap(body.string(), type, gson);
					} finally {
						body.close();
					}
				}
			};
		}
	}

	/**
	 * 取出返回体中的data：String类型原样返回，其他类型用Gson转换；没有data时为null。
	 */
	static Object unwrap(String text, Type type, Gson gson) {
		JSONObject json;
		try {
			// A body that is not a JSON object becomes a FailedHttpException with the default
			// message, not a parse error.
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new FailedHttpException(DEFAULT_ERROR);
		}
		ResponseMessageBean bean = ResponseUtils.analyseReponse(json);
		// A missing errorCode counts as a failure, just like any code other than
		// ErrorCode.SUCCESS.
		if (bean.errorCode == null || bean.errorCode.intValue() != ErrorCode.SUCCESS) {
			// An explicit JSON null is treated like a missing moreInfo, and an empty message also
			// falls back to DEFAULT_ERROR.
			String message = bean.moreInfo == null || bean.moreInfo == JSONObject.NULL ? null : bean.moreInfo.toString();
			throw new FailedHttpException(StringUtils.isEmpty(message) ? DEFAULT_ERROR : message);
		}
		if (bean.data == null || bean.data == JSONObject.NULL) {
			return null;
		}
		String data = bean.data.toString();
		// A String target skips Gson, so object data arrives as its JSON text instead of being
		// parsed.
		if (type == String.class) {
			return data;
		}
		return gson.fromJson(data, type);
	}
}
