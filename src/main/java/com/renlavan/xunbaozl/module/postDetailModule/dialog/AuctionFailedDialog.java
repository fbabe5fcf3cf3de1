/*
 * Auction-failed notice that inherits the three-second auto-close and adds its own layout,
 * centered through the base class's initLocation.
 */
package com.renlavan.xunbaozl.module.postDetailModule.dialog;

import android.content.Context;
import android.view.Gravity;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

/**
 * 
 *竞拍失败提示
 * 
 */
public class AuctionFailedDialog extends AuctionDialog{

	private static final String TAG = "AuctionFailedDialog";

	public AuctionFailedDialog(Context context) {
		super(context);
		init();
	}

	/**
	 * This is private and does not override the parent's private init, so super(context) runs the
	 * parent's init first and then this one.
	 */
	private void init() {
		LogUtils.d(TAG, "init()");
		setContentView(R.layout.dialog_auction_failed);
		initLocation(Gravity.CENTER);
	}
	
}
