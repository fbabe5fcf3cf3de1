/*
 * Switches the main screen to a tab when the context is already a MainActivity; otherwise it
 * starts MainActivity with the jump url.
 */
package com.renlavan.xunbaozl.module.actionModule;

import android.content.Context;

import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

/**
 * 跳转到首页并切换Tab的Action
 */
public class SwitchTabAction extends BaseAction {

	/**
	 * Tab index handed over by ActionFactory as the type minus 100.
	 */
	private int mTab;
	/**
	 * @param context Context
	 */
	public SwitchTabAction(Context context,String jumpUrl,int tab) {
		super(context,jumpUrl);
		mTab = tab;
	}

	@Override
	public void execute() {
		if(getContext() instanceof MainActivity){
			// Tab 5, which comes from type 105, is shown as tab 3.
			if (mTab == 5) {
				((MainActivity)getContext()).actionSwitchTab(3);
			}else {
				((MainActivity)getContext()).actionSwitchTab(mTab);
			}
		}else{
			MainActivity.toThisActivity(getContext(),getJumpUrl());
		}
		
	}

}
