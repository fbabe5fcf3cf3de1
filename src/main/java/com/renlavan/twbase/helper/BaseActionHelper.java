/*
 * Handles action URIs by trimming and URL-decoding the string, parsing it into a TWContent, and
 * checking login when the content requires it. The subclass's checkUserLogin decides whether a
 * login-only action may go on. A request that passes every check goes to toStatistics and then to
 * executeAction, and both receive the decoded string.
 */
package com.renlavan.twbase.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.renlavan.twbase.bean.TWContent;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.net.URLDecoder;

public abstract class BaseActionHelper implements ActionUtils.IActionHelper {

    private static final String TAG = BaseActionHelper.class.getSimpleName();

    @Override
    public void notificationAction(Context context, @NonNull String uri) {
        Log.d(TAG, "notificationAction() called with: context = [" + context + "], action = [" + uri + "]");
        if (StringUtils.isEmpty(uri)) {
            Log.e(TAG, "notificationAction: action is empty.");
            return;
        }
        // If decoding fails, the error is only printed and the trimmed but undecoded string goes
        // on to parsing.
        try {
            uri = uri.trim();
            uri = URLDecoder.decode(uri, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TWContent twContent = TWContent.convertFromString(uri);
        if (twContent == null) {
            Log.e(TAG, "notificationAction: twContent is null.");
            return;
        }
        // A login value of 1 marks the action as login-only, and any other value skips the check.
        if (1 == twContent.getLogin()) {
            LogUtils.e(TAG, "this aciton need login first.");
            if (!checkUserLogin(context)) {
                LogUtils.e(TAG, "checkUserLogin() false.");
                return;
            }
        }
        toStatistics(uri);
        executeAction(context, uri, twContent);
    }

    protected abstract void toStatistics(String uri);

    protected abstract void executeAction(Context context, @NonNull String uri, TWContent twContent);

    /**
     * Returning false makes notificationAction return after logging, without statistics or
     * execution.
     */
    protected abstract boolean checkUserLogin(Context context);
}
