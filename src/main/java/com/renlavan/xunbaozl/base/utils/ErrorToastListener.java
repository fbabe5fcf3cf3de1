package com.renlavan.xunbaozl.base.utils;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Only no-connection errors and unclassified errors show a toast. After one toast it clears
 * HttpUtils's flag, so later ones stay silent until the flag is reset.
 */
final class ErrorToastListener implements Response.ErrorListener{
    @Override
	public void onErrorResponse(VolleyError error) {
    	if (error instanceof TimeoutError) {
    		
    	} else if (error instanceof NoConnectionError) {
    		if(HttpUtils.isShowError()){
    			ToastUtil.showToast("无法连接网络");
    			HttpUtils.setShowError(false);
    		}
    	} else if (error instanceof NetworkError) {
    	} else if (error instanceof ServerError) {
    			if (error.getMessage() == null) {

    			}

    	} else {
    		 if(HttpUtils.isShowError()){
            	 ToastUtil.showToast("网络堵了一下");
            	 HttpUtils.setShowError(false);
             }

    	}
	}
}
