/*
 * Shows a short toast for ids 3006, 3001 and 3007 after registering itself for them with the
 * UIHandler from ServiceLocator. param.flag chooses which of the two messages each id shows.
 */
package com.renlavan.xunbaozl.common;

import android.widget.Toast;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.utils.UIHandler;

/**
 * 某些操作需要toast提示
 */
public class ToastHandler implements ISynCallback {

	/**
	 * Every id here needs a matching case in OnSynCalled, or its callback shows nothing.
	 */
	private int[] uidArr = { 3006, 3001, 3007 };

	private UIHandler uiHandler = null;

	public ToastHandler() {
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		for (int i : uidArr) {
			uiHandler.registerCallback(this, i);
		}
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		// param.flag must be an Integer. For each id, 0 picks the cancel message and any other
		// value picks the success message.
		Integer flag = (Integer) param.flag;
		switch (ulID) {
		case 3006:
			if (flag == 0) {
				Toast.makeText(param.fromContext, "取消订阅", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(param.fromContext, "订阅成功", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 3001:
			if (flag == 0) {
				Toast.makeText(param.fromContext, "取消收藏", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(param.fromContext, "收藏成功", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 3007:
			if (flag == 0) {
				Toast.makeText(param.fromContext, "取消关注", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(param.fromContext, "关注成功", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
