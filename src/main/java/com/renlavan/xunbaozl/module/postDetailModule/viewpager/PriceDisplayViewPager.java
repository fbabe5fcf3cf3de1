/*
 * Non-scrolling pager showing one price display per auction post from the shared
 * SaleRoomDataCenter detail. initWithData builds an adapter that creates every page view up front,
 * then moves to the room's current auction index. While attached to a window, the pager listens on
 * TWHandler for CHANGE_PAGE broadcasts and moves to the page number carried in the bundle.
 */
package com.renlavan.xunbaozl.module.postDetailModule.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.ui.HorizontalPriceDisplayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍界面的竞拍显示pager
 *
 */
public class PriceDisplayViewPager extends NotScrollViewPager implements TWSyncCallback{

	private List<HorizontalPriceDisplayView> horizontalPriceDisplayViewList;

	private List<PostVO> postVOs;
	/**
	 * Key under which broadcasts reach onTWSyncCalled. The bundle is expected to carry an int
	 * under "position".
	 */
	public static final String CHANGE_PAGE = "PriceDisplayViewPager_Change_Page";
	
	public PriceDisplayViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PriceDisplayViewPager(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach means page-change broadcasts reach
		// this view only while it is on screen.
		TWHandler.getInstance().registerCallback(this,CHANGE_PAGE);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this,CHANGE_PAGE);
	}
	
	private void init() {
		horizontalPriceDisplayViewList = new ArrayList<HorizontalPriceDisplayView>();
		
	}

	public void initWithData() {
		SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
		// postVOs must be assigned before the adapter is built, because the adapter's constructor
		// and getCount both read it.
		postVOs = saleRoomDetailVO.getPosts();
		PriceDisplayAdapter adapter = new PriceDisplayAdapter();
		setAdapter(adapter);
		int saleRoomIndex = saleRoomDetailVO.getAuctionPostIndex();
		setCurrentItem(saleRoomIndex, true);
	}

	class PriceDisplayAdapter extends PagerAdapter {

		private List<HorizontalPriceDisplayView> horizontalPriceDisplayViewList;


		public PriceDisplayAdapter() {
			horizontalPriceDisplayViewList = new ArrayList<HorizontalPriceDisplayView>();
			// Each post gets its view created and filled here, so adding or removing pages later
			// requires building a new adapter.
			for (int i = 0; i < postVOs.size(); i++) {
				HorizontalPriceDisplayView horizontalPriceDisplayView = new HorizontalPriceDisplayView(getContext());
				PostVO postVO = ListUtils.getSafeItem(postVOs, i);
				horizontalPriceDisplayView.initWithData(postVO);
				horizontalPriceDisplayViewList.add(horizontalPriceDisplayView);
			}
		}

		@Override
		public int getCount() {
			return postVOs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object returned by instantiateItem, so comparing by
			// identity is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt view for this position is added to the container, not a new one.
			HorizontalPriceDisplayView horizontalPriceDisplayView = ListUtils.getSafeItem(horizontalPriceDisplayViewList, position);
			container.addView(horizontalPriceDisplayView);
			return horizontalPriceDisplayView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only removed from the container and stays in the list, so the same
			// instance is re-added if the page is shown again.
			HorizontalPriceDisplayView horizontalPriceDisplayView = ListUtils.getSafeItem(horizontalPriceDisplayViewList,position);
			if(horizontalPriceDisplayView != null){
				container.removeView(horizontalPriceDisplayView);
			}
		}
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		if(CHANGE_PAGE.equals(ulID)){
			// A bundle without "position" sends the pager to page 0.
			int position = bundle.getInt("position", 0);
			setCurrentItem(position, true);
		}
	}
	
	

}
