/*
 * Shows one shop in search results: a header with avatar, name, product count and like count, then
 * a row of PostPriceView items for the shop's posts. Data arrives through initFeatureData, which
 * casts the feature payload to Shop and hands it to initData. A null shop is ignored and the
 * previous content stays. PostPriceView instances are kept in viewList and reused by position
 * across rebinds, so new views are created only when a shop has more posts than any shop bound
 * before. Tapping the header opens the shop page and, inside SearchResultActivity, records a
 * search jump with tab id 2602.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.base.ui.PostPriceView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.bean.Shop;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchResultActivity;
import com.renlavan.xunbaozl.module.userModule.activity.ShopActivity;

import java.util.ArrayList;
import java.util.List;

public class Shop_Search extends FeatureView {

	private LinearLayout ll_babys;
	/**
	 * Holds PostPriceView instances and is only ever appended to. Entry i is reused for the i-th
	 * post of whichever shop is bound.
	 */
	private List viewList;
	private Shop shop;

	public Shop_Search(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Shop_Search(Context context) {
		super(context);
	}

	@Override
	public void init() {
		// Because attachToRoot is true, the layout's children become children of this view, so the
		// findViewById calls on this view find them.
		LayoutInflater.from(getContext()).inflate(R.layout.shop_search, this, true);
		ll_babys = (LinearLayout) findViewById(R.id.ll_babys);
		viewList = new ArrayList<PostPriceView>();
	}

	public void initData(final Shop shop) {
		if (shop != null) {
			this.shop = shop;
			initView(shop);
		}
	}

	private void initView(final Shop shop) {
		ImageUtils.loadHeadImage((ImageView) findViewById(R.id.iv_user), shop.getAvatar());
		((TextView) findViewById(R.id.tv_username)).setText(shop.getName());
		((TextView) findViewById(R.id.tv_bottom_left)).setText("商品 " + shop.getShoppingCount());
		((TextView) findViewById(R.id.tv_bottom_right)).setText("点赞 " + shop.getPraiseUserCount());

		findViewById(R.id.rl_shop).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopActivity.toThisActivity(getContext(), shop.getUserId());
				if(mContext instanceof SearchResultActivity) {
					searchJump(((SearchResultActivity) mContext).getKeyword(), 2602, shop.getId(), shop.getName());
				}
			}
		});

		addBabyView();
	}

	private void addBabyView() {
		// Clearing first detaches the recycled views, so addView can take them again. For example,
		// a shop with 3 posts followed by one with 2 reuses views 0 and 1, while view 2 stays in
		// viewList but is not shown.
		ll_babys.removeAllViews();
		int index = 0;
		for (PostVO postVO : shop.getPostVOList()) {
			PostPriceView postPriceView = null;
			if (viewList.size() > index) {
				postPriceView = (PostPriceView) viewList.get(index);
			}
			if (postPriceView == null) {
				postPriceView = new PostPriceView(getContext());
				viewList.add(postPriceView);
			}
			postPriceView.initData(postVO);
			ll_babys.addView(postPriceView);
			index++;
		}
	}

	@Override
	public void initFeatureData(Feature feature) {
		initData((Shop) feature.getData());
		
	}
	
	@Override
	public void refresh() {
	}

	/**
	 * The tab id is sent to the statistics call as a string.
	 */
	private void searchJump(String key, int tabId,String babyId,String name) {
		StatisticsApi.searchJump(key, String.valueOf(tabId), babyId, name);
	}
}
