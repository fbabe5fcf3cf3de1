package com.renlavan.xunbaozl.common;

import com.renlavan.xunbaozl.bean.SyncParam;

/**
 * 同步调用回调接口定义
 */
public interface ISynCallback extends com.renlavan.xunbaozl.base.interfac.ISynCallback {
    
    /*
     * ulID 调用标识
     * param 参数封装
     */
    void OnSynCalled(int ulID,SyncParam param);

    /**
     * UIHandler calls onSynCalled; the older callbacks answer under OnSynCalled.
     */
    @Override
    default void onSynCalled(int ulID, SyncParam param) {
        OnSynCalled(ulID, param);
    }
}
