/*
 * Builds the main screen's tab fragments and handles the camera button. CreateFragment requires a
 * login for ids 2 and 3. Before creating the fragment it either requests new-message status (id 2)
 * or calls checkPrompt on the activity (id 3). Every other id goes straight to FragmentUtils.
 * initCamera must be called to attach this controller as the camera button's click listener. A
 * click then checks login, records a statistics event, and either shows the camera dialog or opens
 * the image selector, depending on UserAuthUtil.
 */
package com.renlavan.xunbaozl.module.startModule.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.FragmentUtils;
import com.renlavan.xunbaozl.base.utils.UserAuthUtil;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.ui.MainCamaraDialog;

import java.util.HashMap;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class MainController implements View.OnClickListener {

	private MainActivity activity = null;
	private MainCamaraDialog mainCamaraDialog;

	public MainController(MainActivity activity) {
		this.activity = activity;
		mainCamaraDialog = new MainCamaraDialog(activity);
	}

	/**
	 * 创建Fragment
	 * 
	 * @param nId
	 * @return
	 */
	public Fragment CreateFragment(int nId, FragmentManager fragmentManager) {
		Fragment fragment = null;
		// For ids 2 and 3 the result is null when checkUserLogin returns false, so callers must
		// handle a null fragment.
		if (nId == 2 || nId == 3) {
			if (UserUtils.checkUserLogin(activity)) {
				if (nId == 2) {
					// 检查是否有新的消息提醒
					RenlaVanApi.requestNewMsgStatus();
				} else if (nId == 3) {
					// 初始化消息提醒
					activity.checkPrompt();
				}
				// The side effect above runs before the fragment is created or fetched.
				fragment = FragmentUtils.CreateLastFragment(nId, fragmentManager);
			}
		} else {
			fragment = FragmentUtils.CreateLastFragment(nId, fragmentManager);
		}
		return fragment;
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft, HashMap<Integer, Fragment> mapFragment) {
		// Hiding is left entirely to FragmentUtils; the map argument is not passed on.
		FragmentUtils.hideFragments(ft);
	}

	public void initCamera(LinearLayout ll_camera) {
		ll_camera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_camera:
			// Without a login, the click does nothing further and no event is recorded.
			if (UserUtils.checkUserLogin(activity)) {
				TalkingDataStatistics.onEvent("tableBarClick", 2002);
				// Users passing currUserHasAuth(0) get the camera dialog; others go directly to
				// image selection with 0 as its argument.
				if (UserAuthUtil.currUserHasAuth(0)) {
					mainCamaraDialog.show();
				} else {
					MultiImageSelectorActivity.toThisActivity(activity, 0);
				}
			}
			break;
		default:
			break;
		}
	}
}
