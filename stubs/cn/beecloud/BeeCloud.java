/*
 * Stand-in for the BeeCloud payment SDK (cn.beecloud), a billing service that is not rebuilt:
 * keeps the app id and secret it is given.
 */
package cn.beecloud;

public class BeeCloud {

    static String appId;
    static String appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
