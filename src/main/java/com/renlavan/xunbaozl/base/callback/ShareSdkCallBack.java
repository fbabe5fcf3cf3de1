/*
 * Handles a completed share. After the parent's onComplete runs, it records a statistics event
 * when a click type was given and adds points when a post id was given. The two checks are
 * independent, so either, both or neither may fire.
 */
package com.renlavan.xunbaozl.base.callback;

import com.renlavan.twbase.interfac.TWBaseShareSdkCallBack;

import cn.sharesdk.framework.Platform;

import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.IntegralUtils;

import java.util.HashMap;

public class ShareSdkCallBack extends TWBaseShareSdkCallBack {

    private static final String TAG = "ShareSdkCallBack";

    protected int mClickType;

    protected String mPostId;

    public ShareSdkCallBack(int clickType, String postId) {

        this.mClickType = clickType;
        this.mPostId = postId;

        LogUtils.d("oks", "clickType:" + clickType + ".postId:" + postId);

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        super.onComplete(platform, action, hashMap);

        LogUtils.d("oks", "share onComplete");

        // A click type of 0 skips the statistics event. Any other value is sent along with the
        // platform name and the post id.
        if(mClickType != 0) {

            //分享埋点
            TalkingDataStatistics.onEvent("shareClick", mClickType,
                    platform.getName(), mPostId);
        }

        //分享增加积分
        if(!StringUtils.isEmpty(mPostId)) {
            // Points are added under the share_post key only when the shared item has a post id.
            IntegralUtils.addIntegral("share_post");
            LogUtils.d("oks", "addIntegral");
        }
    }
}
