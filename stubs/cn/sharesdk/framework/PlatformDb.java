/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the authorised account of a
 * platform; none is ever authorised here, so it has no user id.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
