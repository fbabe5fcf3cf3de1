/*
 * Pages through the posts of a sale room and keeps the shown page in step with the live auction.
 * It reads the room from the SaleRoomDataCenter singleton and records the selected page there. It
 * trades page changes with other views through TWHandler callback ids: it listens on LOAD_INTERVAL
 * and CHANGE_PAGE while attached to a window, and it broadcasts the selected position to three
 * other ids. On each LOAD_INTERVAL callback it uses the current auction status to decide whether
 * to move to the post being auctioned.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.base.ui.DotPagerView;
import com.renlavan.xunbaozl.module.postDetailModule.adapter.AuctionViewPagerAdapter;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

public class AuctionViewPager extends DotPagerView implements TWSyncCallback{
	public static final String LOAD_INTERVAL = "AuctionViewPager_Load_Interval";
	public static final String CHANGE_PAGE = "AuctionViewPager_Change_Page";
	/**
	 * Registration is tied to the window so that callbacks stop once the view is detached;
	 * onDetachedFromWindow removes both ids.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		TWHandler.getInstance().registerCallback(this, LOAD_INTERVAL);
		TWHandler.getInstance().registerCallback(this, CHANGE_PAGE);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this, LOAD_INTERVAL);
		TWHandler.getInstance().unRegisterCallback(this, CHANGE_PAGE);
	}
	public AuctionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AuctionViewPager(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		
	}
	
	/**
	 * Does nothing unless both the room detail and its current auction status are present.
	 */
	public void initWithData() {
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		if(saleRoomDetailVO == null){
			return ;
		}
		int auctionIndex = saleRoomDetailVO.getAuctionPostIndex();
		ChoicenessAuctionStatusVO auctionStatusVO = saleRoomDetailVO.getCurrentAuctionStatus();
		if(auctionStatusVO == null){
			return ;
		}
		
		
		setViewPagerAdapter(new AuctionViewPagerAdapter(getContext(), saleRoomDetailVO.getPosts()));
		// A finished auction opens on the first post; otherwise the pager jumps to the post being
		// auctioned.
		if(auctionStatusVO.isFinish()){
			vp_container.setCurrentItem(0, true);
		}else{
			vp_container.setCurrentItem(auctionIndex, true); 
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Stores the new page in the data center before notifying, because LOAD_INTERVAL handling
		// compares against this stored index.
		SaleRoomDataCenter.getInstance().setCurrentPostIndex(position);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		TWHandler.getInstance().postCallback("PriceDisplayViewPager_Change_Page", bundle);
		TWHandler.getInstance().postCallback("SaleRoomButton_Change_Page", bundle);
		TWHandler.getInstance().postCallback("BidPriceJumpBar_Change_Page", bundle);
	}

	
	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		if(LOAD_INTERVAL.equals(ulID)){
			ChoicenessAuctionStatusVO choicenessAuctionStatusVO = SaleRoomDataCenter.getInstance().getCurrentAuctionStatus();
			if(choicenessAuctionStatusVO == null){
				return ;
			}
			LogUtils.e("AuctionViewPager", "aaa:"+choicenessAuctionStatusVO.getPostStatus());
			// Status 1 with a change moves the pager only when the user is on the page right
			// before the auction post. With auction index 3, a current index of 2 moves to 3,
			// while 0 stays put; an auction index of 0 never moves.
			if(SaleRoomDataCenter.getInstance().isAuctionStatusChanged() && choicenessAuctionStatusVO.getPostStatus()==1){
				int postIndex = SaleRoomDataCenter.getInstance().getAuctionPostIndex();
				LogUtils.e("AuctionViewPager", "bbbb:"+postIndex);
				if(postIndex > 0){
					LogUtils.e("AuctionViewPager", "ccccc:"+postIndex);
					if(SaleRoomDataCenter.getInstance().getCurrentPostIndex() == postIndex-1 )
						vp_container.setCurrentItem(postIndex, true);
				}
			}
			// Status 2 with a change jumps to the auction post whatever page is shown.
			if(SaleRoomDataCenter.getInstance().isAuctionStatusChanged() && choicenessAuctionStatusVO.getPostStatus() == 2 ){
				int postIndex = SaleRoomDataCenter.getInstance().getAuctionPostIndex();
				vp_container.setCurrentItem(postIndex, true);
			}
			
		}else if(CHANGE_PAGE.equals(ulID)){
			// Position defaults to 0 when the bundle lacks it.
			int position = bundle.getInt("position", 0);
			vp_container.setCurrentItem(position, true);
		}
	}
}
