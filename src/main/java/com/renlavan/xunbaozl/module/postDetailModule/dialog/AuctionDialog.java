/*
 * Base dialog that closes itself three seconds after each show, by posting one reusable runnable
 * to a Handler created on the constructing thread. Dismissing removes the pending runnable.
 */
package com.renlavan.xunbaozl.module.postDetailModule.dialog;

import android.content.Context;
import android.os.Handler;

import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

/**
 * 
 *弹出三秒出现操作成功提示框
 * 
 */
public class AuctionDialog extends BaseDialog{
	
	private static final String TAG = "AuctionDialog";
	private static final int SHOW_TIME = 3000;
	private Handler mHandler;
	private Runnable mRunnable;

	public AuctionDialog(Context context) {
		super(context, R.style.DefaultDialog);
		init();
	}

	private void init() {
		LogUtils.d(TAG, "init()");
		mHandler = new Handler();
		mRunnable = new Runnable(){

			@Override
			public void run() {
				dismiss();
			}
			
		};
		
	}
	
	@Override
	public void show() {
		super.show();
		mHandler.postDelayed(mRunnable, SHOW_TIME);
	}

	@Override
	public void dismiss() {
		// Clears the pending auto-close so that a dismissed and re-shown dialog is not closed
		// early by an old timer.
		mHandler.removeCallbacks(mRunnable);
		super.dismiss();
	}
	
}
