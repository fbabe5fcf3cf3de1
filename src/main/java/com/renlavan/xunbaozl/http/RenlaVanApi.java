package com.renlavan.xunbaozl.http;

import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.constant.UrlConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口(旧包名)：其余接口同 twbase 的 RenlaVanApi，这里只有旧调用方另用的几个
 */
public class RenlaVanApi extends com.renlavan.twbase.http.RenlaVanApi {

    /**
     * 增加积分，不关心返回
     */
    public static void addIntegral(Map<String, Object> paramMap) {
        HttpUtils.post(UrlConstant.URL_INTEGRAL_UPDATE, paramMap);
    }

    /**
     * 加载启动配置
     * @param screenSize 屏幕尺寸
     */
    public static void loadConfig(String screenSize, HttpResponseHandler responseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("screenSize", screenSize);
        HttpUtils.post(UrlConstant.LOAD_CONFIG, paramMap, responseHandler);
    }

    /**
     * 动态列表(赞、新粉丝、好友动态、新评论)
     */
    public static void requestDynamic(String url, String userId, int page, int size, HttpResponseHandler responseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("page", page);
        paramMap.put("size", size);
        paramMap.put("userId", userId);
        HttpUtils.post(url, paramMap, responseHandler);
    }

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
        HttpUtils.post(UrlConstant.LOGIN_GETSMS, paramMap, responseHandler);
    }

    /**
     * 注册：验证码通过后设置密码，返回登录用户
     * @param pwd 已md5的密码
     */
    public static void setPassword(String mobile, String smsCode, String pwd, double latitude, double longitude, HttpResponseHandler responseHandler) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("mobile", mobile);
        paramMap.put("smsCode", smsCode);
        paramMap.put("pwd", pwd);
        paramMap.put("latitude", latitude + "");
        paramMap.put("longitude", longitude + "");
        HttpUtils.post(UrlConstant.REGISTER_CREATE, paramMap, responseHandler);
    }
}
