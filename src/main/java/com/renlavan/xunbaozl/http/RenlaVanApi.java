/*
 * Subclass of the twbase RenlaVanApi adding one static request: it posts the mobile number, device
 * type Android, the version and, unless empty, the device token to dynamic-pwd-sms, and the
 * handler receives the reply.
 */
package com.renlavan.xunbaozl.http;

import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.constant.UrlConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口(旧包名)：其余接口同 twbase 的 RenlaVanApi，这里只有旧调用方另用的一个
 */
public class RenlaVanApi extends com.renlavan.twbase.http.RenlaVanApi {

    /**
     * 获取短信验证码(动态密码)
     */
    public static void requestSmsCode(String mobile, String deviceToken, String version, HttpResponseHandler responseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("mobile", mobile);
        if (!StringUtils.isEmpty(deviceToken)) {
            paramMap.put("deviceToken", deviceToken);
        }
        paramMap.put("deviceType", "Android");
        paramMap.put("version", version);
        HttpUtils.post(UrlConstant.BASEURL + "dynamic-pwd-sms", paramMap, responseHandler);
    }
}
