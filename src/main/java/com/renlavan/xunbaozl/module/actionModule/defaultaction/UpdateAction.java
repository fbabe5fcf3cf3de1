/*
 * Runs the upgrade check only while the network is connected. Otherwise it shows a toast asking
 * the user to check their network, and nothing else happens.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UpdateUtil;
import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * <p>应用升级跳转</p>
 *
 */
public class UpdateAction extends BaseAction {

    /**
     * Uses the context-only base constructor, so no jump URL is handed to the base action.
     */
    public UpdateAction(Context context){
        super(context);
    }
    @Override
    public void execute() {
        // 判断网络状态是否可用
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast("手机网络不佳，请检查后尝试");
        } else {
            // 检查应用版本号
            UpdateUtil.checkUpgrade();
        }
    }
}
