/*
 * Handles each Volley string response in a fixed order. It shows integral updates, parses the
 * response envelope and applies any server address it carries. A success code then goes to
 * onSuccess with the data as text, other codes go to onFailed, and onFinal runs last. Network
 * failures become toasts. A shared show-error flag in HttpUtils lets one toast through and then
 * blocks further toasts until a success response or a -1 error code sets the flag again.
 */
package com.renlavan.twbase.http.handler;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ResponseUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultHttpResponseHandler extends HttpResponseHandler {

	public abstract void onSuccess(String result);
	
	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		IntegralUtils.showIntegralUpdate(response);
		// A body that does not parse yields null, so neither onSuccess nor onFailed runs, only
		// onFinal.
		final ResponseMessageBean respBean = getMsgBean(response);
		if(respBean!=null){
			dealServerIps(respBean.serverIps);
			// A success code sets the error flag again and passes data as text, or null when the
			// envelope carries no data.
			if(respBean != null && respBean.errorCode.intValue() == ErrorCode.SUCCESS){
				HttpUtils.setShowError(true);
				if(respBean.data != null) {
					String strResult = respBean.data.toString();
					LogUtils.json("Volley", respBean.data.toString());
					onSuccess(strResult);
				} else {
					onSuccess(null);
				}
			}else if(respBean == null) {
				HttpUtils.setShowError(true);
				onSuccess(null);
			} else {
				onFailed(respBean);
			}
		}
		// Every response path reaches this call exactly once, as do the paths in onErrorResponse,
		// so onFinal marks the end of each request.
		onFinal();
	}
	
	private void dealServerIps(List<String> serverIps) {
		// Only the first address counts, and an empty one leaves both the current base URL and the
		// saved value as they are.
		String url = ListUtils.getSafeItem(serverIps, 0);
		if(!StringUtils.isEmpty(url)) {
			UrlConstant.initBaseUrl(url);
			// The saved copy gets a trailing slash, while initBaseUrl receives the bare address.
			SharePerferenceHelper.saveString("server_url", url+"/");
		}
	}

	/**
	 * Empty hook that subclasses override to act when a request ends, whether it succeeded or
	 * failed.
	 */
	public void onFinal() {

	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		String alertStr = null;
		if(error instanceof TimeoutError) {
			alertStr = "请求超时";
		} else if(error instanceof NoConnectionError) {
			alertStr = "手机网络不佳，请检查后尝试";
		} else if(error instanceof NetworkError) {
			alertStr = "手机网络不佳，请检查后尝试";
		} else {
			onFinal();
			return;
		}
		// The toast shows only while the shared flag is set, then the flag is cleared so later
		// errors stay silent until something sets it again.
		if(HttpUtils.isShowError()) {
			ToastUtil.showToast(alertStr);
			HttpUtils.setShowError(false);
		}
		onFinal();
	}
	
	/**
	 * Maps server error codes to user messages. An unauthorized code opens a dialog instead, and
	 * unlisted codes show nothing.
	 */
	public void onFailed(final ResponseMessageBean msgBean) {
		String alertStr = "";
		// Null beans and success beans are ignored, so calling this with a success envelope has no
		// effect.
		if(msgBean == null || msgBean.errorCode.intValue() == ErrorCode.SUCCESS)
			return;
		if(msgBean.errorCode.intValue() == ErrorCode.NOAUTHORIZED){
			DialogUtils.alertUserUnauthorized();
			return;
		}else if(msgBean.errorCode.intValue() == 301){
			alertStr = "服务器繁忙，请稍后再试";
		}else if(msgBean.errorCode.intValue() == 302){
			alertStr = "此次访问已失效哦";
		}else if(msgBean.errorCode.intValue() == 403){
			alertStr = "接口临时关闭，请稍后再试";
		}else if(msgBean.errorCode.intValue() == 500){
			alertStr = "服务器繁忙，请稍后再试";
		}else if(msgBean.errorCode.intValue() == -1){
			//后台返回的错误提示语
			HttpUtils.setShowError(true);
			// For -1 the flag was just set, so the server's own text shows even after an earlier
			// toast cleared it. A null moreInfo leaves the text empty, and then nothing shows.
			if(msgBean.moreInfo != null){
				alertStr = msgBean.moreInfo.toString();
			}
		}else{
			return;
		}
		final String alert = alertStr;
		// The toast is posted through the UIHandler that ServiceLocator returns; when that is
		// null, no message is shown.
		UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		if(uiHandler!=null){
			uiHandler.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// The flag is checked when the Runnable runs on the UI thread, not when
						// the error arrives, so a toast shown in between suppresses this one.
						if (HttpUtils.isShowError() && !StringUtils.isEmpty(alert)) {
							ToastUtil.showToast(alert);
							HttpUtils.setShowError(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		}
	}

    /**
     * Turns the raw body into the response envelope; malformed JSON is printed and null is
     * returned.
     */
    protected ResponseMessageBean getMsgBean(String response) {
		ResponseMessageBean msgBean = null;
		try {
			JSONObject ob = new JSONObject(response);
			msgBean = ResponseUtils.analyseReponse(ob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgBean;
	}

}
