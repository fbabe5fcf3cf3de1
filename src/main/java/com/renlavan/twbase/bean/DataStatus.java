package com.renlavan.twbase.bean;

/**
 * UI展现列表的类型，列表在进行下拉刷新动态更多时提供各种类型
 */
public enum DataStatus {
    //未准备 0
    DATA_STATUS_NOTREADY,
    //进行中 1
    DATA_STATUS_DOING,
    //完成 2
    DATA_STATUS_READY,
    //错误 3
    DATA_STATUS_ERROR
}
