/*
 * Volley error listener that turns timeout, no-connection and other network errors into one toast,
 * gated by HttpUtils' shared show-error flag. Any other error type is ignored.
 */
package com.renlavan.xunbaozl.base.listener;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;

public class DefaultErrorListener implements Response.ErrorListener{

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof TimeoutError) {
			String str = "请求超时";
			// Clearing the flag after one toast stops a burst of failing requests from stacking
			// toasts until the flag is set again.
			if(HttpUtils.isShowError()){
				ToastUtil.showToast(str);
				HttpUtils.setShowError(false);
			}
			
		} else if (error instanceof NoConnectionError) {
			String str = "手机网络不佳，请检查后尝试";
			if(HttpUtils.isShowError()){
				ToastUtil.showToast(str);
				HttpUtils.setShowError(false);
			}
			
		} else if (error instanceof NetworkError) {
			String str = "手机网络不佳，请检查后尝试";
			if(HttpUtils.isShowError()){
				ToastUtil.showToast(str);
				HttpUtils.setShowError(false);
			}
			
		}
		
	}

	
	
	
}
