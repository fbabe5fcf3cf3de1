/*
 * Supplies three app-specific hooks of BaseActionHelper: a login check through UserUtils, click
 * statistics, and execution of a parsed jump through ActionFactory. Each hook logs its inputs
 * under the class name.
 */
package com.renlavan.xunbaozl.module.actionModule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.renlavan.twbase.bean.TWContent;
import com.renlavan.twbase.helper.BaseActionHelper;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.UserUtils;

/**
 * Xunbao 跳转协议解析模块
 *
 */
public class XunbaoActionHelper extends BaseActionHelper{

    private static final String TAG = XunbaoActionHelper.class.getSimpleName();

    @Override
    protected boolean checkUserLogin(Context context) {
        boolean isLogin = UserUtils.checkUserLogin(context);
        Log.d(TAG, "checkUserLogin() returned: " + isLogin);
        return isLogin;
    }

    @Override
    protected void toStatistics(String action) {
        Log.d(TAG, "toStatistics() called with: action = [" + action + "]");
        if (action != null && action.startsWith("xunbaozl://")) {
            StatisticsApi.featureClick(action);
        }
    }


    @Override
    protected void executeAction(Context context,@NonNull String action,TWContent twContent ) {
        Log.d(TAG, "executeAction() called with: context = [" + context + "], action = [" + action + "], twContent = [" + twContent + "]");
        // The action type is read from the parsed content. With null content nothing runs, not
        // even an EmptyAction.
        if (twContent != null) {
            ActionFactory.getActionV2(context,action,twContent.getActiontype()).execute();
        }

    }
}
