/*
 * Points request helper: userSign posts to UrlConstant.USER_SIGN with no parameters and hands the
 * response to the given handler.
 */
package com.renlavan.xunbaozl.module.integralModule;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;

public class IntegralApi {
    public static void userSign(HttpResponseHandler httpResponseHandler) {
        HttpUtils.post(UrlConstant.USER_SIGN, null, httpResponseHandler);
    }

}
