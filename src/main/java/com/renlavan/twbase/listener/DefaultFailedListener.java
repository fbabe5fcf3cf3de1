/*
 * Default failure handler for server responses. It ignores null beans and success codes and routes
 * an authorisation error to a login-error message. Otherwise it picks an alert text and toasts it
 * on the UI thread through the UIHandler found in the ServiceLocator.
 */
package com.renlavan.twbase.listener;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;

public class DefaultFailedListener implements FailedListener {
    @Override
    public void onFailed(final ResponseMessageBean msgBean) {
        if(msgBean != null){
            if(msgBean.errorCode != ErrorCode.SUCCESS){//请求出错的情况
                String alert = null;
                // A 401 posts MESSAGE_COMMON_LOGINERROR to UIHandler and returns without showing a toast.
                if(msgBean.errorCode == ErrorCode.NOAUTHORIZED){//未登录
                    ServiceLocator serviceLocator = ServiceLocator.GetInstance();
                    UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
                    uiHandler.postCallback(CommonMessageCode.MESSAGE_COMMON_LOGINERROR,null);
                    return;
                }else if(msgBean.errorCode == 500){
                    alert = "系统繁忙";
                }else if(msgBean.moreInfo != null){
                    alert = msgBean.moreInfo.toString();
                }else {
                    alert = "请求出错";
                }
                // alert is reassigned above, so this final copy is what the anonymous Runnable can
                // capture.
                final String alertStr = alert;
                UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
                // With no UIHandler registered, no toast is shown.
                if(uiHandler != null){
                    uiHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The flag is read when the Runnable runs and is cleared after one
                                // toast, so later failures stay silent until something sets it
                                // again.
                                if (HttpUtils.isShowError()) {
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
}
