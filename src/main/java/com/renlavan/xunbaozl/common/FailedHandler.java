/*
 * Handles failed-request callbacks from the shared UIHandler. The constructor registers this
 * object for ids 4001 and 4002, so a UIHandler must already be in the ServiceLocator when it is
 * built. For 4001 it shows param.moreInfo, ends a pull-to-refresh, dismisses the dialog and clears
 * the SyncParam's references, all on the UI thread. For 4002, inside LoginActivity it shows a
 * toast. Anywhere else it removes the stored user info and shows an alert whose confirm button
 * opens LoginActivity.
 */
package com.renlavan.xunbaozl.common;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.interfac.ClickCallBack;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;

public class FailedHandler implements ISynCallback {

    private String default_failed_message = "请求失败";
    /**
     * Paired by index with messageArr to fill msgSparse, so both arrays must keep the same length
     * and order.
     */
    private int[] uidArr = { 1801, 3004, 802 };
    private String[] messageArr = { "登录失败", "包含敏感词汇", "动态密码错误" };
    private SparseArray<String> msgSparse = null;
    private UIHandler uiHandler = null;
    private ServiceLocator serviceLocator = null;

    public FailedHandler() {
        msgSparse = new SparseArray<String>();
        for (int i = 0; i < uidArr.length; i++) {
            msgSparse.append(uidArr[i], messageArr[i]);
        }
        serviceLocator = ServiceLocator.GetInstance();
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        uiHandler.registerCallback(this, 4001);
        uiHandler.registerCallback(this, 4002);
    }

    @Override
    public void OnSynCalled(final int ulID, final SyncParam param) {
        switch (ulID) {
        case 4001:
            final String s = msgSparse.get(ulID, default_failed_message);
            uiHandler.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (param.moreInfo != null) {
                        ToastUtil.showToast(param.moreInfo);
                    }
                    if (param.fromView != null && param.fromView instanceof SimpleListPullRefresh) {
                        ((SimpleListPullRefresh) param.fromView).onComplete();
                    }
                    // The dialog is dismissed before the fields are nulled. Clearing them
                    // afterward drops the context, view and data that the SyncParam held.
                    param.dialog.dismiss();
                    param.data = null;
                    param.dialog = null;
                    param.flag = null;
                    param.fromContext = null;
                    param.fromView = null;
                }
            });

            break;
        case 4002:
            // Inside LoginActivity, the toast and the dismiss run on the calling thread instead of
            // being posted through uiHandler.
            if (param.fromContext != null && param.fromContext instanceof LoginActivity) {
                Toast.makeText(param.fromContext, "登录失败。。", Toast.LENGTH_SHORT).show();
                param.dialog.dismiss();
            } else {
                uiHandler.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // 清除用户信息
                        UserService serv = serviceLocator.getInstance(UserService.class);
                        if (serv != null) {
                            serv.removeUserInfo();
                        }
                        // param is not cleared on this path because the confirm callback still
                        // needs fromContext and dialog.
                        DialogUtils.showAlertDialog("用户已过期", param.fromContext, new ClickCallBack() {

                            @Override
                            public void callback() {
                                param.fromContext.startActivity(new Intent(param.fromContext,LoginActivity.class));
                                param.dialog.dismiss();
                            }
                        });
                    }
                });
            }
            break;
        // Any other id is ignored.
        default:
            break;
        }
    }

}
