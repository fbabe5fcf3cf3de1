package com.renlavan.xunbaozl.bean;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.base.dialog.ProgressDialog;

/**
 * 异步参数; the fields it shares with twbase's SyncParam (content, data, isLast, flag, flag2,
 * level, objectId) are that class's, so both pass through the one twbase UIHandler.
 */
public class SyncParam extends com.renlavan.twbase.bean.SyncParam {
    public Context fromContext;//回调产生的Context
    public View fromView;//回调产生的View
    public int subId;//请求标记
    public ProgressDialog dialog;//弹出dialog
    //===========签到信息
    public String acquireScore;
    public String nextScore;
    public String score;
    public String moreInfo;
    public SyncParam() {
        super();
    }
    /**
     * UIHandler sets data to null after all listeners have run; copy anything needed later.
     */
    public SyncParam(Object data) {
        this.data=data;
    }
}
