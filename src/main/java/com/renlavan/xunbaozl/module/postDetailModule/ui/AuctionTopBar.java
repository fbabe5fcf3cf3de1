/*
 * Hosts two auction banners in one layout and switches between them. The start bar shows the price
 * and start time of an auction that is not yet running, and the alert bar serves a running
 * auction. Every public method forwards to one or both bars, so the caller picks the mode and this
 * class only toggles visibility and passes data through.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;

public class AuctionTopBar extends FrameLayout{
	private AuctionStartAlertBar ab_start_bar;
	private AuctionAlertBar ab_bar;
	public AuctionTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AuctionTopBar(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_auctionfixtop, this);
		ab_start_bar = (AuctionStartAlertBar)findViewById(R.id.ab_start_bar);
		ab_bar = (AuctionAlertBar)findViewById(R.id.ab_bar);
	}
	
	public void stopClock(){
		ab_bar.stopClock();
	}
	
	public void loadNewReply(){
		ab_bar.loadNewReply();
	}

	public void hideAll() {
		ab_bar.setVisibility(View.GONE);
		ab_start_bar.setVisibility(View.GONE);
	}

	/**
	 * The start bar becomes the visible one, while the first argument is handed to the hidden
	 * alert bar as its post id.
	 */
	public void initStartBarAndHideAlertBar(String start,int startPrice,long startTime) {
		ab_start_bar.initWithPriceAndTime(startPrice, startTime);
		ab_bar.setVisibility(View.GONE);
		ab_start_bar.setVisibility(View.VISIBLE);
		ab_bar.setPostId(start);
	}
	
	public void initAlertBarAndHideStartBar(PostVO vo,MultiCommentButton mbButton){
		// The start bar is hidden before the null check, so a null post still removes it but
		// leaves the alert bar as it was.
		ab_start_bar.setVisibility(View.GONE);
		if(ab_bar == null || vo == null){
			return ;
		}
		ab_bar.setVisibility(View.VISIBLE);
		// The bar is filled from the post and given the comment button before start is called with
		// the post's stop time.
		ab_bar.initBar(vo);
		ab_bar.setMbButton(mbButton);
		ab_bar.start(true,vo.getStopTime());
	}
	
	public void initBoutiqueAlertBar(PostVO vo,MultiCommentButton mbButton){
		// Same steps as initAlertBarAndHideStartBar, except that start is never called here.
		ab_start_bar.setVisibility(View.GONE);
		if(ab_bar == null || vo == null){
			return ;
		}
		ab_bar.setVisibility(View.VISIBLE);
		ab_bar.initBar(vo);
		ab_bar.setMbButton(mbButton);
	}

	public void initNewMaxPrice(PostBidPriceVo postBidPriceVo) {
		ab_bar.initNewMaxPrice(postBidPriceVo);
	}

	public void setLastReplyTime(long stopTime) {
		ab_bar.setLastReplyTime(stopTime);
	}

	public void setPostIdAndType(String postId,int type) {
		ab_bar.setPostId(postId);
		ab_bar.setPostType(type);
	}
	
}
