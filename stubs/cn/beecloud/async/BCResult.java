/*
 * Stand-in for the BeeCloud payment SDK's BCResult (cn.beecloud): any request result.
 */
package cn.beecloud.async;

public interface BCResult {
}
