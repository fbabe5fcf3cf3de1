/*
 * Handles a failed response; msgBean can be null when parsing failed.
 */
package com.renlavan.xunbaozl.base.listener;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

/**
 * 网络请求完成，对返回数据解析失败时处理
 */
public interface FailedListener {
	void onFailed(ResponseMessageBean msgBean);
}
