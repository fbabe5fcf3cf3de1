/*
 * Handles two calls coming from the web page and reads an int "type" from the request's "data"
 * object in each. "checkParam" checks a release edit through ReleaseService and then returns
 * silently, shows an alert, or closes the host Activity. "toggleBar" shows or hides the bottom bar
 * view. Any exception is printed and swallowed, so a malformed request changes nothing.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.app.Activity;
import android.view.View;

import com.renlavan.xunbaozl.base.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebClient;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import org.json.JSONObject;

public class MixedWebClient extends CustomWebClient{
	/**
	 * Must be set before a "toggleBar" call arrives, because a null here throws inside the try and
	 * the bar is left untouched.
	 */
	private View bottomBar;
	
	public View getBottomBar() {
		return bottomBar;
	}

	public void setBottomBar(View bottomBar) {
		this.bottomBar = bottomBar;
	}

	public MixedWebClient(BaseWebView webView) {
		super(webView);
	}
	public MixedWebClient(BaseWebView webView, String actionArgument) {
		super(webView,actionArgument);
	}

	@Override
	public void dealMethod(String method, JSONObject requestParam) {
		// Checks run in a fixed order: edit mode, then cancellation, then the type. An edit-mode
		// or cancelled state wins over any validation message.
		if("checkParam".equals(method)){
			ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
			
			try {
				int type = requestParam.getJSONObject("data").getInt("type");
//				type			1		简介为空		2		图片为空
				int editMode = rService.getEditMode();
				// In edit mode 2 the call does nothing: no alert and the screen stays open.
				if (editMode == 2) return;
				// The context is cast to Activity. A non-Activity context throws
				// ClassCastException, which the catch below swallows.
				if (rService.isCancel()) {
					((Activity)getContext()).finish();
					return;
				}
				// Any type other than 1 or 2 leaves this null, so it falls through to the success
				// path and finishes.
				String alertContent = null;
				switch (type) {
				case 1:
					alertContent = "请输入商品简介";
					break;
				case 2:
					alertContent = "请至少添加一张图片";
					break;
				}
				if (!StringUtils.isEmpty(alertContent)) {
					DialogUtils.showAlertDialog(alertContent, getContext(), null);
					return;
				}
				// Reached only when no alert was needed. It records limit type 1 before closing
				// the screen.
				rService.setLimitPostEditType(1);
				((Activity)getContext()).finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("toggleBar".equals(method)) {
			try {
				int type = requestParam.getJSONObject("data").getInt("type");
				// Values other than 1 and 2 leave the bar's visibility unchanged.
				if (type == 1) {
					bottomBar.setVisibility(View.VISIBLE);
				} else if (type == 2) {
					bottomBar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
}
