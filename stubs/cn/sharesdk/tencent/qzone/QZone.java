/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), a share and sign-in service that is not
 * rebuilt; see Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
