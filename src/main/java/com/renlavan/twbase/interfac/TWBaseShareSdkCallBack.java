/*
 * Shows a toast for each outcome of a ShareSDK share (success, failure or cancel), ignoring the
 * platform, the action and any result data passed in.
 */
package com.renlavan.twbase.interfac;

import com.renlavan.twbase.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果的提示
 */
public class TWBaseShareSdkCallBack implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		ToastUtil.showToast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ToastUtil.showToast("分享失败，请重试");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showToast("取消分享");
	}
}
