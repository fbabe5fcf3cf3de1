/*
 * Sends feedback as a POST to UrlConstant.SUGGEST_FEED. The name, contact and text arguments map
 * to the server fields nickname, contactContext and context, and the result goes to the given
 * handler.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.http.handler.HttpResponseHandler;

import java.util.HashMap;

public class SettingApi {

    public static void suggestFeedBack(String name, String contact_Number, String feedContent,HttpResponseHandler httpResponseHandler) {
        HashMap<String,Object> paramMap = new HashMap<String, Object>();
        paramMap.put("nickname",name);
        paramMap.put("contactContext",contact_Number);
        paramMap.put("context",feedContent);
        HttpUtils.post(UrlConstant.SUGGEST_FEED,paramMap,httpResponseHandler);
    }
}
