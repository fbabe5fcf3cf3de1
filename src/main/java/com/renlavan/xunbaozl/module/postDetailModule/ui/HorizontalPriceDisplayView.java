/*
 * Bid area of a post detail that shows the post's bids in a HorizontalPriceView with a bid count,
 * or a no-price text when there are none. initWithData(PostVO) records the post id and binds the
 * first data. While attached, the view is registered with TWHandler. Each LOAD_INTERVAL callback
 * rebinds the bids and count from SaleRoomDataCenter when the running auction is for the same
 * post. Taps open the bid record screen for that post.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.AuctionInfo;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.BidRecordActivity;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

import java.util.List;

/**
 * 横向出价容器描述
 *
 */
public class HorizontalPriceDisplayView extends FrameLayout implements TWSyncCallback,View.OnClickListener {

	private HorizontalPriceView horizontalPriceView;
	private TextView tv_no_price;
	private View ll_root;
	private RelativeLayout rl_go;
	private TextView tv_count;
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows the attach state, so refreshes stop once the view leaves the
		// window.
		TWHandler.getInstance().registerCallback(this, LOAD_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this, LOAD_INTERVAL);
		
	}

	private String postId;
	/**
	 * Used both as the TWHandler registration key and to pick out this view's callbacks in
	 * onTWSyncCalled.
	 */
	public static final String LOAD_INTERVAL = "HorizontalPriceDisplayView_Load_Interval";
	public HorizontalPriceDisplayView(Context context) {
		super(context);
		init();
	}
	
	public HorizontalPriceDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_price_display,this);
		// Both layouts are stacked in the same FrameLayout; initWithData switches which one is
		// visible.
		LayoutInflater.from(getContext()).inflate(R.layout.text_no_price,this);
		horizontalPriceView = (HorizontalPriceView) findViewById(R.id.horizontalPriceView);
		tv_no_price = (TextView) findViewById(R.id.tv_no_price);
		ll_root = findViewById(R.id.ll_root);
		rl_go = (RelativeLayout) findViewById(R.id.rl_go);
		tv_count = (TextView) findViewById(R.id.tv_count);
		rl_go.setOnClickListener(this);
	}
	public void initWithData(PostVO prevPostVo){
		if(prevPostVo != null){
			// postId is set before the list is bound, because HorizontalPriceView and the click
			// handler use it.
			postId = prevPostVo.getId();
			initWithData(prevPostVo.getBidList());
			tv_count.setText("("+  prevPostVo.getBidCount()+")");
		}
	}
	
	private void initWithData(List<PostBidPriceVo> bidList) {
		if(bidList != null && bidList.size() != 0){
			ll_root.setVisibility(View.VISIBLE);
			tv_no_price.setVisibility(View.GONE);
			horizontalPriceView.initWithData(postId,bidList);
			// The whole view becomes clickable only once bids exist; rl_go is clickable from init
			// on, and the listener is not removed if the list later empties.
			this.setOnClickListener(this);
		} else {
			ll_root.setVisibility(View.GONE);
			tv_no_price.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onTWSyncCalled(String ulID, Bundle message) {
		if(LOAD_INTERVAL.equals(ulID)) {
			AuctionInfo auctionInfo = SaleRoomDataCenter.getInstance().getAuctionInfo();
			// Updates from an auction for a different post are skipped, so the view keeps showing
			// its own post's bids.
			if(auctionInfo != null && auctionInfo.getCurrentAuctionStatus() != null && StringUtils.equals(postId, auctionInfo.getCurrentAuctionStatus().getPostId())) {
				initWithData(auctionInfo.getBidList());
				tv_count.setText("("+  auctionInfo.getBidCount()+")");
			}
		}
	}

	@Override
	public void onClick(View v) {
		BidRecordActivity.toThisActivity(getContext(), postId);
	}

}
