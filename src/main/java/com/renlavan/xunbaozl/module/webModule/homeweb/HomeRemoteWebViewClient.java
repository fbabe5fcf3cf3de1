/*
 * Builds the page's ready parameter from the JSON action argument passed at construction.
 */
package com.renlavan.xunbaozl.module.webModule.homeweb;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRemoteWebViewClient extends CustomWebClient {

	public HomeRemoteWebViewClient(BaseWebView webView, String actionArgument) {
		super(webView, actionArgument);
	}

	@Override
	public JSONObject getReadyJsonParam() {
		JSONObject jsonObject = null;
		// An empty action argument yields null, and so does any parse failure below.
		if(StringUtils.isEmpty(actionArgument)){
			return null;
		}else{
			try {
				JSONObject actionArgumentJsonObject = new JSONObject(actionArgument);
				// The extParams object itself is returned, with viewName copied in from the top
				// level. For example, {"viewName":"a","extParams":{"k":1}} gives
				// {"k":1,"viewName":"a"}.
				jsonObject = (JSONObject) actionArgumentJsonObject.get("extParams");
				jsonObject.put("viewName", actionArgumentJsonObject.getString("viewName"));
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObject = null;
			}
		}
		return jsonObject;
	}
}
