/*
 * Turns a numeric module id into a new FeatureView for the given context, choosing among home,
 * discovery, search, user, order and post-detail views. Every call builds a fresh instance;
 * nothing is cached or reused. An id with no case, for example 99, leaves the result null until
 * the fallback replaces it with an anonymous view that ignores its data and hides itself, so the
 * method never returns null.
 */
package com.renlavan.xunbaozl.impl;

import android.content.Context;
import android.view.View;

import com.renlavan.searchmodule.feature.SearchPostFeature;
import com.renlavan.searchmodule.feature.SearchShopFeature;
import com.renlavan.searchmodule.feature.SearchTagFeature;
import com.renlavan.searchmodule.feature.SearchUserFeature;
import com.renlavan.searchmodule.ui.ShopSearch;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.ui.feature.FeatureViewFactory;
import com.renlavan.usermodule.ui.UserCollectItem;
import com.renlavan.xunbaozl.base.ui.FeatureBannerView;
import com.renlavan.xunbaozl.base.ui.SpecialFeatureView;
import com.renlavan.xunbaozl.base.ui.feature.DefaultView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.ActiveView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.BannerDiscoveryView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.HotTagView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.HotUserView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.SearchEntryView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.StudioView;
import com.renlavan.xunbaozl.module.homeModule.ui.BoutiqueTitleView;
import com.renlavan.xunbaozl.module.homeModule.ui.FeatureMasterRecommendView;
import com.renlavan.xunbaozl.module.homeModule.ui.FeatureSingleRecommend;
import com.renlavan.xunbaozl.module.homeModule.ui.FeaturedRecommendView;
import com.renlavan.xunbaozl.module.homeModule.ui.HomeListItem;
import com.renlavan.xunbaozl.module.homeModule.ui.HomePostItem;
import com.renlavan.xunbaozl.module.homeModule.ui.Newest;
import com.renlavan.xunbaozl.module.homeModule.ui.OrderView;
import com.renlavan.xunbaozl.module.homeModule.ui.PastAuctionView;
import com.renlavan.xunbaozl.module.homeModule.ui.ReadTodayView;
import com.renlavan.xunbaozl.module.homeModule.ui.ShopListItem;
import com.renlavan.xunbaozl.module.homeModule.ui.ShopView;
import com.renlavan.xunbaozl.module.homeModule.ui.WeekEssenceView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.BoutiqueDisplayFeature;
import com.renlavan.xunbaozl.module.postDetailModule.ui.BoutiqueShopFeature;

public class FeatureViewFactoryImpl implements FeatureViewFactory {

	@Override
	public FeatureView getFeature(int moudleId ,Context context) {
		// null here means no case has matched yet; the check after the switch depends on it
		// staying null for unknown ids.
		FeatureView view = null;
		switch (moudleId) {
		case 10:
			// Case order does not matter, because the switch jumps straight to the matching int
			// label. A new id can go anywhere as long as its label is unique, since a duplicate
			// label will not compile.
			view = new HomePostItem(context);
			break;
		case 9:
			view = new FeatureBannerView(context);
			break;
		case 8:
			view = new FeaturedRecommendView(context);
			break;
		case 7:
			view = new WeekEssenceView(context);
			break;
		case 19:
			view = new Newest(context);
			break;
		case 18:
			view = new ReadTodayView(context);
			break;
		case 6:
			view = new ActiveView(context);
			break;
		case 29:
			view = new BoutiqueDisplayFeature(context);
			break;
		case 30:
			view = new BoutiqueShopFeature(context);
			break;
		case 24:
			view = new SearchPostFeature(context);
			break;
		case 17:
			view = new ShopView(context);
			break;
		case 1003://收藏的宝贝
			view = new UserCollectItem(context);
			break;
		// Ids 1004 and 1005 both build a DefaultView, so the factory gives those two order states
		// the same view class.
		case 1004://晒货中订单
			view = new DefaultView(context);
			break;
		case 1005://已完成订单
			view = new DefaultView(context);
			break;
		case 1007:
			view = new BoutiqueTitleView(context);
			break;
		case 1011:
			view = new OrderView(context);
			break;
		case 1019:
			view = new HomeListItem(context);
			break;
		case 1020:
			view = new ShopListItem(context);
			break;
		case 26:
			view = new SearchUserFeature(context);
			break;
		case 25:
			view = new SearchTagFeature(context);
			break;
		case 22:
			view = new SpecialFeatureView(context);
			break;
		case 1:
			view = new BannerDiscoveryView(context);
			break;
		case 2:
			view = new SearchEntryView(context);
			break;
		case 3:
			view = new HotUserView(context);
			break;
		case 4:
			view = new HotTagView(context);
			break;
		case 5:
			view = new StudioView(context);
			break;
		case 32:
			view = new FeatureSingleRecommend(context);
			break;
		case 33:
			view = new FeatureMasterRecommendView(context);
			break;
		case 23:
			view = new ShopSearch(context);
			break;
		case 34:
			view = new SearchShopFeature(context);
			break;
		case 1006:
			view = new PastAuctionView(context);
			break;
		// An unmatched id breaks here with view still null, and the fallback below supplies the
		// placeholder instead of returning null to the caller.
		default:
			break;
		}
		if (view == null) {
			// unknown module id: a hidden placeholder view
			view = new FeatureView(context) {
				
				// Both data hooks are empty, so any Feature bound to an unknown-id view is
				// discarded and refresh does nothing.
				@Override
				protected void initFeatureData(Feature feature) {
					
				}
				
				@Override
				public void refresh() {
					
				}
				
				@Override
				public void init() {
					// GONE, unlike INVISIBLE, takes no layout space, so once init runs the unknown
					// module leaves no gap in the layout that hosts it.
					setVisibility(View.GONE);
				}
			};
		}
		// The result is non-null on every path: a known id yields its mapped view, and any other
		// id yields the hidden placeholder.
		return view;
	}

}
