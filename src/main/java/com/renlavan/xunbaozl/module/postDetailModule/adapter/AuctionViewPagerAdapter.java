/*
 * Backs a ViewPager with one AuctionDisplayView per post, all built and filled with data up front
 * in the constructor rather than on demand. instantiateItem attaches the prebuilt view for a
 * position and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * detaches that same view, so a page keeps its view and data when paged away and back.
 */
package com.renlavan.xunbaozl.module.postDetailModule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.module.postDetailModule.ui.AuctionDisplayView;

import java.util.ArrayList;
import java.util.List;

public class AuctionViewPagerAdapter extends PagerAdapter{

	private Context mContext;
	private List<PostVO> postList;
	/**
	 * Built in the same order and size as postList at construction; getCount reads postList, so
	 * the two lists must stay the same length.
	 */
	private List<AuctionDisplayView> auctionDisplayViewList;
	
	public AuctionViewPagerAdapter(Context context,List<PostVO> postVOs) {
		mContext = context;
		this.postList = postVOs;
		auctionDisplayViewList = new ArrayList<AuctionDisplayView>();
		for(int i=0;i<postVOs.size();i++){
			AuctionDisplayView auctionDisplayView=new AuctionDisplayView(mContext);
			auctionDisplayView.initWithData(ListUtils.getSafeItem(postVOs, i));
			auctionDisplayViewList.add(auctionDisplayView);
		}
		
	}
	
	@Override
	public int getCount() {
		return postList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AuctionDisplayView view = ListUtils.getSafeItem(auctionDisplayViewList, position);
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = ListUtils.getSafeItem(auctionDisplayViewList, position);
		if(view != null) {
			container.removeView(view);
		}
	}
}
