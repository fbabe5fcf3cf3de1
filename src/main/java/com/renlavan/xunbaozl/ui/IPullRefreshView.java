package com.renlavan.xunbaozl.ui;

/**
 * @Description:一般使用的时候，外边加载完数据进行调用onComplete,然后根据情况是否调用setLast
 */
public interface IPullRefreshView {
    // 当前加载的item是否是最后一条
    void setLast(boolean last);

    // 被加载完数据之后调用
    void onComplete();
}
