/*
 * Loads and updates the user's pull settings. Both requests post to their endpoints and report
 * results through a DefaultResponseListener tagged with the caller's uid. The constructor sets up
 * the Gson types for one PullVO and for a list of them.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.model.PullVO;
import com.renlavan.xunbaozl.base.utils.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * 关于更新拉取设置的Service
 *
 */
public class PullSettingService extends BaseService<PullVO>{

    public PullSettingService() {
        type = new TypeToken<PullVO>(){}.getType();
        listType = new TypeToken<List<PullVO>>(){}.getType();
    }

    private static final String URL_PULL_UPDATE = "https://api.shop.example/v2/userinfo/configUserAuth";
    /*
     * 更新用户拉取设置信息
     */
    public void UpdatePullSetting(Map<String, Object> map,int uid) {
        // Passes the caller's map as the request parameters.
        HttpUtils.post(URL_PULL_UPDATE,map, new DefaultResponseListener(uid));
    }

    private static final String URL_PULL_GET = "https://api.shop.example/v2/userinfo/loadUserAuth";
    /*
     * 初始化拉取设置
     */
    public void initPullSetting(int uid) {
        // Sends no parameters. The server is asked for the stored settings only.
        HttpUtils.post(URL_PULL_GET,null, new DefaultResponseListener(uid));
    }

}
