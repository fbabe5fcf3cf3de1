/*
 * Gives the page a ready parameter whose viewName is postCategory, and inherits all other
 * behaviour from CustomWebClient.
 */
package com.renlavan.xunbaozl.module.webModule.detailweb;

import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductWebViewClient extends CustomWebClient {

	public ProductWebViewClient(BaseWebView webView) {
		super(webView);
	}

	@Override
	public JSONObject getReadyJsonParam() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("viewName", "postCategory");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
