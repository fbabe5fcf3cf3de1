/*
 * Abstracts a data request: a URL and parameters, with the reply sent to a handler.
 */
package com.renlavan.xunbaozl.web.base;

import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;

import java.util.HashMap;

public interface IWebPageRequestor {
	void requestData(String url, HashMap<String, Object> params,
			HttpResponseHandler handler);
}
