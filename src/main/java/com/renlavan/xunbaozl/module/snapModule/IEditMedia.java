/*
 * Callbacks an editing screen implements: prompt setup, saving, deciding whether a touch should
 * hide the keyboard, and receiving new and result intents. It also inherits the bottom media bar's
 * button-click callbacks.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renlavan.xunbaozl.module.snapModule.ui.MediaBottomLayout;

public interface IEditMedia extends MediaBottomLayout.OnMediaButtonClickListener{
	/**选择视频*/
	public static short SELECT_VEDIO = 10;
	/**选择@好友*/
	public static short SELECT_USER = 11;
	/**初始化提示框*/
	void initPromptView();
	/**保存*/
	void save();
	/**判断是否隐藏键盘，true隐藏，false不隐藏*/
	boolean isShouldHideInput(View v, MotionEvent event);
	/**接收newIntent返回的信息*/
	void onNewIntent(Intent intent);
	/**
	 * Has the same signature as Activity.onActivityResult, so an activity's own override also
	 * fulfils this method.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
