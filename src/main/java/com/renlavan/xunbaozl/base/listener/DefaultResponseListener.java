/*
 * Volley string listener whose only work is to pass the raw response to
 * IntegralUtils.showIntegralUpdate. It keeps a failedListener for subclasses, defaulting to
 * DefaultFailedListener.
 */
package com.renlavan.xunbaozl.base.listener;

import com.android.volley.Response;
import com.renlavan.twbase.utils.IntegralUtils;

/**
 * 默认的请求响应回调函数
 */
public class DefaultResponseListener implements Response.Listener<String> {
	
	protected FailedListener failedListener;

	public DefaultResponseListener() {
		this.failedListener = new DefaultFailedListener();
	}

	public DefaultResponseListener(FailedListener failedListener) {
		this.failedListener = failedListener;
	}
	
	@Override
	public void onResponse(String response) {
		IntegralUtils.showIntegralUpdate(response);
	}

}
