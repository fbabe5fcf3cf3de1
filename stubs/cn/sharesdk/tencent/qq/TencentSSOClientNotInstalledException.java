/*
 * Stand-in for ShareSDK's TencentSSOClientNotInstalledException (cn.sharesdk.tencent.qq): the QQ
 * client is not installed.
 */
package cn.sharesdk.tencent.qq;

public class TencentSSOClientNotInstalledException extends Exception {
}
