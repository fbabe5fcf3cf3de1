/*
 * Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends), a share and sign-in service that is not
 * rebuilt; see Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
