/*
 * Handles a parsed reply whose code is not 200. Code 401 posts a login-error message through the
 * shared UIHandler. Any other code shows a toast on the UI thread: a fixed busy text for 500, the
 * reply's moreInfo when present, and otherwise a generic failure text.
 */
package com.renlavan.xunbaozl.listener;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.base.utils.ToastUtil;

public class DefaultFailedListener implements FailedListener {


	@Override
	public void onFailed(ResponseMessageBean msgBean) {
		// A null bean, such as an unparseable reply, does nothing, and so does code 200.
		if(msgBean != null && msgBean.errorCode != 200){
			// 未登陆
			if(msgBean.errorCode == 401 ){
				ServiceLocator serviceLocator = ServiceLocator.GetInstance();
				UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
				uiHandler.postCallback(CommonMessageCode.MESSAGE_COMMON_LOGINERROR, null) ;
			}else{
				String alert;
				if(msgBean.errorCode == 500){
					alert = "系统繁忙";
				}else if(msgBean.moreInfo != null ){
					alert = msgBean.moreInfo.toString();
				}else{
					alert =  "请求出错";
				}
				final String alertStr = alert;
				final UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
				// If no UIHandler is registered in the ServiceLocator, the toast is silently
				// skipped.
				if(uiHandler != null){
					uiHandler.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Any exception from the toast is caught and printed, so it does not
							// leave the UI-thread runnable.
							try{
								ToastUtil.showToast(alertStr);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});

				}

			}
		}
	}

}
