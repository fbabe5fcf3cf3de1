/*
 * Shares a user's profile page. The constructor builds the link by appending the user's id to a
 * fixed base address. onShare first runs the parent's QQ handling, then fills in the title, text
 * and links for WeChat and QZone. Other platforms get only the parent's changes.
 */
package com.renlavan.xunbaozl.base.callback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;

public class ShareQrcodeCallBack extends BaseSharingCallBack{

    private static final String TAG = "SharePlatfromCallBack";

    private static final String BASEURL = "http://m2.shop.example/userInfo.html?sourceUserId=";

    private String shareUrl = null;

    private UserInfo userInfo;


    public ShareQrcodeCallBack(UserInfo userInfo) {
        this.userInfo = userInfo;
        // userInfo must not be null, because its id is read right away.
        shareUrl = BASEURL + userInfo.getId();
        LogUtils.d(TAG, "shareUrl:" + shareUrl);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        super.onShare(platform, paramsToShare);
        LogUtils.d(TAG, "Platform:" + platform.getName());
        if(platform.getName().equals(Wechat.NAME) ||
                platform.getName().equals(QZone.NAME) ) {
            LogUtils.d(TAG, "SPlatform:" + platform.getName());
            // The stored shareUrl is replaced by its OUTSIDE form from ShareUtils, and that result
            // fills the title, link and site URLs below.
            shareUrl = ShareUtils.getShareUrl(shareUrl, ShareUtils.UrlType.OUTSIDE);
            paramsToShare.setTitle("我的<寻宝之旅>个人主页");
            String shareText = userInfo.getSignature();
            // An empty signature falls back to the same text as the title.
            if(StringUtils.isEmpty(userInfo.getSignature())) {
                shareText = "我的<寻宝之旅>个人主页";
            }
            paramsToShare.setText(shareText);
            paramsToShare.setTitleUrl(shareUrl);
            paramsToShare.setUrl(shareUrl);
            paramsToShare.setSiteUrl(shareUrl);
            paramsToShare.setShareType(4);
        }
    }
}
