/*
 * Customizes share content for QQ only, tagging the shared link with a share type before it is
 * sent.
 */
package com.renlavan.xunbaozl.base.callback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.renlavan.twbase.utils.StringUtils;

public class BaseSharingCallBack implements ShareContentCustomizeCallback {

    private static final String TAG = "SharePlatfromCallBack";

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

        if(platform.getName().equals(QQ.NAME)) {
            String url = paramsToShare.getUrl();

            if(!StringUtils.isEmpty(url)) {
                // The parameter is appended to the existing URL, so one ending in ?id=5 becomes
                // ?id=5&shareType=1, and that value also replaces the site and title URLs. An
                // empty URL is left unchanged.
                url = url +"&shareType="+1;
                paramsToShare.setUrl(url);
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
            }
        }
    }
}
