/*
 * Builds deep-link strings in the xunbaozl scheme by appending key=value pairs, joined with &&, to
 * a fixed head. Web actions map a CustomWebType to a numeric actiontype and go through
 * buildAction. Article and post links have their own helpers.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.StringUtils;

import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.enu.CustomWebType;

import java.util.HashMap;
import java.util.Map;

public class ActionBuildUtils {

    private static final String TAG="ActionBuildUtils";
    private static final String ACTION_HEAD="xunbaozl://version=2&&action=11";
    private static final String EQUAL_SIGN="=";
    private static final String ACTION_LINK="&&";
    /**
     * 示例:xunbaozl://version=2&&action=11&&key=value
     */
    public static String buildAction(Map<String,Object> param){
        if(param==null){
            return ACTION_HEAD;
        }
        String jumpUrl=ACTION_HEAD;
        for (Map.Entry<String,Object> entry:param.entrySet()) {
            // Null values are skipped, so their keys never appear.
            if(entry.getValue()!=null) {
                // Values are inserted via toString with no escaping.
                jumpUrl=jumpUrl+ACTION_LINK+entry.getKey()+EQUAL_SIGN+entry.getValue().toString();
            }
        }
        LogUtils.d(TAG, "jumpUrl:" + jumpUrl);
        return jumpUrl;
    }

    /**
     * 构建一个webAction,全远程
     */
    public static String buildAllRemoteWebAction(String url){
        // Null or empty URL yields null instead of a link.
        String s=null;
        if(!StringUtils.isEmpty(url)){
            // Null title is dropped by buildAction, so no title key is written.
            s=buildAllRemoteWebAction(url,null);
        }
        return s;
    }

    /**
     * 构建一个webAction,全远程
     */
    public static String buildAllRemoteWebAction(String url,String title){
        String s=null;
        if(!StringUtils.isEmpty(url)){
            s=buildWebAction(CustomWebType.ALLREMOTE,url,title);
        }
        return s;
    }

    public static String buildWebAction(CustomWebType webType, String url, String title){
        String s=null;
        if(!StringUtils.isEmpty(url)){
            // Stays -1 for any other enum constant, which makes the method return null.
            int actiontype=-1;
            switch (webType){
                case ALLREMOTE:actiontype=300;break;
                case LOCAL:actiontype=302;break;
                case REMOTE:actiontype=303;break;
            }
            if(actiontype>=0) {
                Map<String,Object> map = new HashMap<>();
                map.put(ActionConstant.URL, url);
                map.put(ActionConstant.ACTIONTYPE, actiontype);
                // A null title is left out of the link.
                map.put(ActionConstant.TITLE, title);
                s = buildAction(map);
            }
        }
        return s;
    }

    /**
     * 跳转至文章
     */
    public static String buildArticleJumpUrl(String objectId, int statisticType) {
        // Literal keys match ActionConstant's actiontype, url and actionid strings.
        Map<String,Object> map=new HashMap<>();
        map.put("actiontype", 300);
        map.put("url", UrlConstant.WEBURL + "nativeApp/v2/articleDetail.html");
        map.put("rightButtonType", 1);
        map.put("detailType", 5);
        map.put("statisticsType", statisticType);
        map.put("actionid", objectId);
        return ActionBuildUtils.buildAction(map);
    }
    public static final String getToPostAction(String postId){
        // Null is logged and returns null; an empty id is not rejected.
        if(postId==null){
            LogUtils.e(TAG,"getToPostAction(),postId is null");
            return null;
        }
        // Built by concatenation with action=6 and no version, unlike buildAction.
        return "xunbaozl://action=6&&detailtype=0&&detailid="+postId;
    }
}
