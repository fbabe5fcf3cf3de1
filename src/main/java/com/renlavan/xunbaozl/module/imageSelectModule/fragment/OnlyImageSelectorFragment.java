/*
 * Plain picker that starts with an empty selection. On completion it returns the chosen paths to
 * the caller as the "list" extra with RESULT_OK, resets the service data and finishes.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renlavan.twbase.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class OnlyImageSelectorFragment extends BaseImageSelectorFragment {

	private static final String TAG = OnlyImageSelectorFragment.class.getSimpleName();

	@Override
	public void initResultList(List<String> resultList) {
		//不需要添加
	}

	@Override
	public void onCompleted(List<String> resultList) {
		LogUtils.i(TAG, "onCompleted().resultList:" + resultList);
		//传递给上一个页面
		Intent intent = new Intent();
		// The cast only succeeds if the list instance really is Serializable, for example an
		// ArrayList.
		intent.putExtra("list", (Serializable) resultList);
		getActivity().setResult(Activity.RESULT_OK, intent);
		// 重置数据
		rService.resetData();
		getActivity().finish();
	}
}
