/*
 * Answers the coupon page's native calls. dealMethod picks one of two list requests by method
 * name, and each success body is passed unchanged to responseData. Unknown method names are
 * ignored. getReadyJsonParam gives the page the view name and coupon id set at construction.
 */
package com.renlavan.xunbaozl.module.webModule.coupons;

import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.webModule.api.WebApi;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebClient;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponseWebClient extends BaseWebClient {
	private String viewName;
	private String couponId;

	public CouponseWebClient(BaseWebView webView,String viewName,String couponId) {
		super(webView);
		this.viewName = viewName;
		this.couponId = couponId;
	}

	@Override
	public void dealMethod(String method, JSONObject requestParam) {
		if("loadCouponList".equals(method)){
			loadCouponList();
		}else if("loadChooseCouponList".equals(method)){
			loadChooseCouponList();
		}
	}

	private void loadCouponList(){
		// Only onSuccess is overridden, so failures are left to DefaultHttpResponseHandler.
		WebApi.loadCouponsList(0, 12, new DefaultHttpResponseHandler(){
			@Override
			public void onSuccess(String data) {
				CouponseWebClient.this.responseData(data);
			}
		});
	}
	
	private void loadChooseCouponList(){
		WebApi.loadChooseCouponsList(0, 12, new DefaultHttpResponseHandler(){
			@Override
			public void onSuccess(String data) {
				CouponseWebClient.this.responseData(data);
			}
		});
	}
	@Override
	public JSONObject getReadyJsonParam() {
		JSONObject param = new JSONObject();
		try {
			param.put("viewName", viewName);
			param.put("couponId", couponId);
		} catch (JSONException e) {
			// Returns null rather than a partly filled object if a put fails.
			param = null;
			e.printStackTrace();
		}
		return param;
	}
}
