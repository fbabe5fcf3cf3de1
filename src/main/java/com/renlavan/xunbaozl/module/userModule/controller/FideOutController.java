/*
 * Fetches the launch image URL for the splash screen. getUrl builds a "widthxheight" string from
 * the display metrics and posts it to the config endpoint with reply id uidArr[0] and type
 * typeArr[0]. The ConfigVO reply arrives in OnSynCalled under 4457. A non-null launch image URL is
 * passed to the UI in a map under "url" with uidArr[1]. A missing config or URL shows a toast
 * instead. getUrl indexes both arrays, so setUidArr and setTypeArr must have filled them first.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.activity.FideOutActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.vo.ConfigVO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FideOutController extends BaseController{

    private FideOutActivity activity;

    private String[] urls = {
            "http://api.app.example/v2//loadConfig"//获取闪屏页
    };

    private String url;

    private String screenSize;

    public FideOutController(FideOutActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void setUidArr() {
        super.setUidArr();
        // Index 0 is the request's reply id and index 1 the message sent to the UI, as OnSynCalled
        // and getUrl use them.
        uidArr = new int[]{4457,4458};
    }
    @Override
    public void setTypeArr() {
        super.setTypeArr();
        // A single type, used to parse the config reply into a ConfigVO.
        typeArr = new Type[]{new TypeToken<ConfigVO>(){}.getType()};
    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        super.OnSynCalled(ulID, param);
        switch (ulID){
            case 4457:
                ConfigVO config = (ConfigVO)param.data;
                Log.i("config", String.valueOf(config));
                if (config != null) {
                    url = config.getLaunchImgUrl();
                    if (url != null) {
                        Map<String, String> result = new HashMap<String, String>();
                        result.put("url", url);
                        // uidArr[1] is 4458, the message the UI receives with the URL map.
                        uiHandler.postCallback(uidArr[1], new SyncParam(result));
                    } else {
                        ToastUtil.showToast("返回url为空");
                    }
                } else {
                    ToastUtil.showToast("返回config为空");
                }
            break;
        }
    }
    //获取闪屏页url
    public void getUrl(){
        DisplayMetrics metric = DisplayUtils.getOutMetrics();
        int width = metric.widthPixels;   // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        // A 1080 by 1920 pixel display gives "1080x1920".
        screenSize = width+"x"+height;
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("screenSize",screenSize);
        HttpUtils.post(urls[0],paramMap,activity,uidArr[0],typeArr[0],false);
    }


}
