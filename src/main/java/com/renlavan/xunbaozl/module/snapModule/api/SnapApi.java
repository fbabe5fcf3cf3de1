/*
 * Requests the hot tag list by posting to the HOT_TAGS endpoint with no parameters and passing the
 * response to the given handler.
 */
package com.renlavan.xunbaozl.module.snapModule.api;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;

public class SnapApi {

    public static void getHotTags(HttpResponseHandler httpResponseHandler){
        HttpUtils.post(UrlConstant.HOT_TAGS,null,httpResponseHandler);
    }

}
