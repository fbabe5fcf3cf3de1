package com.renlavan.xunbaozl.bean;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.base.dialog.ProgressDialog;

/**
 * 异步参数
 *
 */
public class SyncParam {
    /**
     * Created for every instance, so callers can put values without a null check.
     */
    public Bundle content = new Bundle();//传递参数
    public Object data;//传递参数
    public Context fromContext;//回调产生的Context
    public View fromView;//回调产生的View
    public boolean isLast = false;//是否是回调的最后一个任务
    public int subId;//请求标记
    public Object flag;//请求标记
    public Object flag2;//请求标记
    public ProgressDialog dialog;//弹出dialog
    //===========签到信息
    public String acquireScore;
    public String nextScore;
    public String score;
    public String moreInfo;
    public String level;
    public String objectId;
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
