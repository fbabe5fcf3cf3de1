/*
 * Auction-success notice that closes itself after three seconds and shows who won and at what
 * price. The constructor fills the layout and finds both text views through init, so initData can
 * only be called after construction. initData writes "您" when the bid's user id matches the
 * current user's id. Otherwise it writes "拍客" followed by the auction number, then formats the
 * price into a tip string.
 */
package com.renlavan.xunbaozl.module.postDetailModule.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 *	竞拍成功
 *显示用户名什么的
 */
public class AuctionSuccessDialog extends AuctionDialog implements IInit<PostBidPriceVo>{
	
	private static final String TAG = "AuctionSuccessDialog";
	private TextView tvNum;
	private TextView tvTip;

	public AuctionSuccessDialog(Context context) {
		super(context);
		init();
	}

	@Override
	public void init() {
		LogUtils.d(TAG, "init()");
		setContentView(R.layout.dialog_auction_success);
		initLocation(Gravity.CENTER);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvTip = (TextView) findViewById(R.id.tvTip);
	}

	@Override
	public void initData(PostBidPriceVo postBidPriceVo) {
		// A null bid is logged and leaves the views as they were.
		if(postBidPriceVo == null) {
			LogUtils.e(TAG, "postBidPriceVo is null.");
			return;
		}
		//是否是自己
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		String uid = userService.getCurrentUserId();
		String num;
		if(StringUtils.equals(uid, postBidPriceVo.getUserId())) {
			num = "您";
		} else {
			num = "拍客" + postBidPriceVo.getAuctionNum();
		}
		int price = postBidPriceVo.getPrice();
		setName(num);
		setPrice(price);
	}

	private void setName(String num) {
		tvNum.setText(num);
	}
	
	/**
	 * 出价
	 * @param price
	 */
	private void setPrice(int price) {
		// The resource is a format pattern whose placeholder receives the integer price through
		// String.format, so a price of 500 is written into it as 500.
		String tip = getContext().getResources().getString(R.string.auctio_success_tip);
		String text = String.format(tip, price);
		tvTip.setText(text);
	}
	
	
}
