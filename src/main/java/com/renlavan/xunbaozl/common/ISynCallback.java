package com.renlavan.xunbaozl.common;

import com.renlavan.xunbaozl.bean.SyncParam;

/**
 * 同步调用回调接口定义
 */
public interface ISynCallback {
    
    /*
     * ulID 调用标识
     * param 参数封装
     */
    void OnSynCalled(int ulID,SyncParam param);
}
