/*
 * Stand-in for Baidu mobile statistics' SendStrategyEnum (com.baidu.mobstat).
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
