/*
 * Row that opens auction settings and shows, by its left icon, whether an AuctionVo is set. While
 * attached it listens on SET_AUCTION. The sync carries the AuctionVo back and stores it in
 * rService, so the next tap reopens the settings with it.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.AuctionVo;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.AuctionSetActivity;

import java.util.List;

public class AuctionSetItemBar extends ReleaseItemBar implements TWSyncCallback {

	public static final String SET_AUCTION = "AuctionSetItemBar_Set_Auction";
	private List<String> customTags = null;
	private List<TagVO> tags = null;
	public AuctionSetItemBar(Context context) {
		super(context);
		init();
	}

	public AuctionSetItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		twHandler.registerCallback(this, SET_AUCTION);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this, SET_AUCTION);
	}

	private void init() {
		iv_left.setImageResource(R.drawable.release_auction_l1);
		tv_content.setText("拍卖设置");
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// The value under "AUCTIONVO" is stored even when null, which clears the saved settings
		// and returns the row to the release_auction_l1 icon.
		AuctionVo auctionVo = (AuctionVo) bundle.getSerializable("AUCTIONVO");
		rService.setAuctionVo(auctionVo);
		if (auctionVo != null) {
			iv_left.setImageResource(R.drawable.release_auction_l2);
		} else {
			iv_left.setImageResource(R.drawable.release_auction_l1);
		}
	}
	
	@Override
	protected void itemClick() {
		AuctionSetActivity.toThisActivity(getContext(), rService.getAuctionVo());
	}
	
	/**
	 * Applies the same icon rule as the sync, for preset data, but leaves rService untouched.
	 */
	public void initWitjData(AuctionVo auctionVo) {
		if (auctionVo != null) {
			iv_left.setImageResource(R.drawable.release_auction_l2);
		} else {
			iv_left.setImageResource(R.drawable.release_auction_l1);
		}
	}
}
