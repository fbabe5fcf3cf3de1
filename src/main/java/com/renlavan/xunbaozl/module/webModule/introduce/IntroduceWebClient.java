/*
 * Serves a user introduction page. getReadyJsonParam gives the page the view name and user id set
 * at construction. An onAvatarClick call from the page opens OtherUserActivity for the userId in
 * its request, and other method names are ignored.
 */
package com.renlavan.xunbaozl.module.webModule.introduce;

import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebClient;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceWebClient extends BaseWebClient {
	private String viewName;
	private String userId;

	public IntroduceWebClient(BaseWebView webView, String viewName, String userId) {
		super(webView);
		this.viewName = viewName;
		this.userId = userId;
	}

	@Override
	public void dealMethod(String method, JSONObject requestParam) {
		if("onAvatarClick".equals(method)){
			String userId = null;
			try {
				// If the key is missing, the exception is logged and null is passed on as the user
				// id.
				userId = requestParam.getString("userId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			OtherUserActivity.toThisActivity(webView.getContext(), userId);
		}
	}

	@Override
	public JSONObject getReadyJsonParam() {
		JSONObject param = new JSONObject();
		try {
			param.put("viewName", viewName);
			param.put("userId", userId);
		} catch (JSONException e) {
			param = null;
			e.printStackTrace();
		}
		return param;
	}
}
