package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.SaleRoomBottomFragment;

/**
 * 拍卖专场 (sale room) of the activity named by the "activityId" extra. The room itself, its
 * polling, chat and bidding live in SaleRoomBottomFragment; the toolbar shows the room's name.
 */
public class SaleRoomActivity extends ToolbarActivity {

	/** Posted when a web page hands back to the room, e.g. after the deposit was paid. */
	public static final String LOAD_AUCTION_NUM = "SaleRoomActivity_LOAD_AUCTION_NUM";

	private SaleRoomBottomFragment bottomFragment;
	private String activityId;

	public static void toThisActivity(Context context, String activityId) {
		Intent intent = new Intent(context, SaleRoomActivity.class);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sale_room);
	}

	@Override
	protected void initUI() {
		bottomFragment = new SaleRoomBottomFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, bottomFragment).commit();
	}

	@Override
	protected void initData() {
		activityId = getIntent().getStringExtra("activityId");
		twHandler.registerCallback(this, LOAD_AUCTION_NUM);
	}

	@Override
	public void onTWSyncCalled(String which, Bundle extraData) {
		super.onTWSyncCalled(which, extraData);
		if (LOAD_AUCTION_NUM.equals(which)) {
			PostApi.loadAuctionNum(activityId, new DefaultHttpResponseHandler() {
				@Override
				public void onSuccess(String result) {
					SaleRoomDataCenter.getInstance().setAuctionNum(result);
				}
			});
		}
	}

	/**
	 * Asks a bidder without a bound phone to bind one (shown once, for a few seconds).
	 */
	public void showBindPhoneTip() {
		bottomFragment.showBindPhoneTip();
	}

	@Override
	protected void onDestroy() {
		twHandler.unRegisterCallback(this, LOAD_AUCTION_NUM);
		super.onDestroy();
	}
}
