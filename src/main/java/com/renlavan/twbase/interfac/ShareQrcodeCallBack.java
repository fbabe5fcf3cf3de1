/*
 * Share callback that builds a per-user profile link from the user's id when it is constructed.
 * When the chosen platform is WeChat, onShare fills the share parameters with that link, a fixed
 * title and the user's signature as the text. Other platforms keep only what the base class's
 * onShare sets.
 */
package com.renlavan.twbase.interfac;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.share.BaseSharingCallBack;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;

public class ShareQrcodeCallBack extends BaseSharingCallBack {
    private static final String TAG = "SharePlatfromCallBack";
    private UserInfo userInfo;
    private static final String BASEURL = "http://m2.shop.example/userInfo.html?sourceUserId=";
    private String shareUrl= null;

    /**
     * The user must be non-null, because its id is read at once to build shareUrl.
     */
    public ShareQrcodeCallBack(UserInfo user) {
        this.userInfo =user;
        shareUrl =BASEURL + userInfo.getId();
        LogUtils.d(TAG,"shareUrl:"+shareUrl);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        super.onShare(platform, paramsToShare);
        LogUtils.d(TAG,"Platform:"+platform.getName());
        if (platform.getName().equals(Wechat.NAME)){
            LogUtils.d(TAG,"SPlatform:"+platform.getName());
            // The converted link is written back into shareUrl and then used for the title URL,
            // the URL and the site URL alike.
            shareUrl =  ShareUtils.getShareUrl(shareUrl, ShareUtils.UrlType.OUTSIDE);
            paramsToShare.setTitle("我的<示例>个人主页");
            String shareText=userInfo.getSignature();
            // An empty signature falls back to the same fixed text that is used as the title.
            if(StringUtils.isEmpty(userInfo.getSignature())){
                shareText="我的<示例>个人主页";
            }
            paramsToShare.setText(shareText);
            paramsToShare.setTitleUrl(shareUrl);
            paramsToShare.setUrl(shareUrl);
            paramsToShare.setSiteUrl(shareUrl);
            paramsToShare.setShareType(4);
        }
    }

}
