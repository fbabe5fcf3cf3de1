/*
 * Share-completion callback that runs the base handling first. It then records a share-click
 * statistic and awards share points when a post id is set.
 */
package com.renlavan.twbase.interfac;

import cn.sharesdk.framework.Platform;

import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;

public class ShareSdkCallBack extends TWBaseShareSdkCallBack {
    private static final String TAG = "ShareSdkCallBack";
    protected int mClickType;
    protected String mPostId;
    public ShareSdkCallBack(int clickType, String postId) {
        mClickType = clickType;
        mPostId = postId;
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> stringObjectHashMap) {
        super.onComplete(platform, i, stringObjectHashMap);
        // A click type of 0 sends no statistic; the two checks are independent, so points can
        // still be awarded without one.
        if(mClickType != 0){
            StatisticsApi.shareClick("shareClick", mClickType, platform.getName(), mPostId);
        }
        if(!StringUtils.isEmpty(mPostId)){
            IntegralUtils.addIntegral("share_post");
        }
    }
}
