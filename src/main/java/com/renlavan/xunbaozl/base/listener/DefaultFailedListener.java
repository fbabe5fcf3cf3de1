/*
 * Default handling for a response that failed to parse or carried a non-success errorCode. Null
 * and 200 are ignored, 401 posts the common login-error message code through UIHandler, and any
 * other code shows one toast on the UI thread.
 */
package com.renlavan.xunbaozl.base.listener;

import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.common.CommonMessageCode;

public class DefaultFailedListener implements FailedListener{

	

	@Override
	public void onFailed(final ResponseMessageBean msgBean) {
		// RawResponseListener passes null when the body was not valid JSON; nothing is shown in
		// that case.
		if (msgBean == null) {
			
		}else if (msgBean.errorCode == 200) {
			
		} else if (msgBean.errorCode == 401) {
			ServiceLocator serviceLocator = ServiceLocator.GetInstance();
			UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
			uiHandler.postCallback(CommonMessageCode.MESSAGE_COMMON_LOGINERROR, null);
		} else {
			String alert;
			// Code 500 gets a fixed busy text; otherwise the server's moreInfo is shown, with a
			// generic request-error text when that is null.
			if (msgBean.errorCode == 500) {
				alert = "系统繁忙";
			}else if(msgBean.moreInfo!= null){
				alert = msgBean.moreInfo.toString();
			}else{
				alert = "请求出错";
			}
			final String alertStr = alert;
			ServiceLocator serviceLocator = ServiceLocator.GetInstance();
			UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
			// With no UIHandler available, the alert is dropped.
			if (uiHandler != null) {
				uiHandler.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// The same show-error flag as in DefaultErrorListener, so only the
							// first failure after it is set shows a toast.
							if(HttpUtils.isShowError()){
								ToastUtil.showToast(alertStr);
								HttpUtils.setShowError(false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

}
