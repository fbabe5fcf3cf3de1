/*
 * Maps a numeric module id to the FeatureView subclass that renders that module, building a fresh
 * instance with the given Context on each call. Ids that no case matches fall through to an
 * anonymous FeatureView whose refresh and data hooks do nothing and whose init hides it with GONE.
 * Because of that fallback, a normal return is never null.
 */
package com.renlavan.xunbaozl.base.factory;

import android.content.Context;
import android.view.View;

import com.renlavan.xunbaozl.base.ui.FeatureBannerView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.base.ui.SpecialFeatureView;
import com.renlavan.xunbaozl.base.ui.feature.DefaultView;
import com.renlavan.xunbaozl.base.ui.feature.SearchPostFeature;
import com.renlavan.xunbaozl.base.ui.feature.SearchTagFeature;
import com.renlavan.xunbaozl.base.ui.feature.SearchUserFeature;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.xunbaozl.module.discoveryModule.ui.ActiveView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.BannerDiscoveryView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.HotTagView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.HotUserView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.SearchEntryView;
import com.renlavan.xunbaozl.module.discoveryModule.ui.StudioView;
import com.renlavan.xunbaozl.module.homeModule.ui.FeaturedRecommendView;
import com.renlavan.xunbaozl.module.homeModule.ui.HomeListItem;
import com.renlavan.xunbaozl.module.homeModule.ui.HomePostItem;
import com.renlavan.xunbaozl.module.homeModule.ui.Newest;
import com.renlavan.xunbaozl.module.homeModule.ui.ReadTodayView;
import com.renlavan.xunbaozl.module.homeModule.ui.ShopView;
import com.renlavan.xunbaozl.module.homeModule.ui.WeekEssenceView;
import com.renlavan.xunbaozl.module.searchModule.ui.Shop_Search;
import com.renlavan.xunbaozl.module.userModule.ui.UserCollectItem;

public class FeatureViewFactory {
	/**
	 * The ids are not contiguous: 1 to 10, 17 to 19 and 22 to 26 sit beside 1003, 1004 and 1019,
	 * while 11 to 16, 20 and 21 have no case.
	 */
	public static FeatureView getInstance(int moduleId,Context context){
		FeatureView view = null;
		switch(moduleId){
		case 17:
			view = new ShopView(context);
			break;
		case 1019:
			view = new HomeListItem(context);
			break;
		case 18:
			view = new ReadTodayView(context);
			break;
		case 19:
			view = new Newest(context);
			break;
		case 10:
			view = new HomePostItem(context);
			break;
		case 22:
			view = new SpecialFeatureView(context);
			break;
		case 8:
			view = new FeaturedRecommendView(context);
			break;
		case 7:
			view = new WeekEssenceView(context);
			break;
		case 1003:
			view = new UserCollectItem(context);
			break;
		case 5:
			view = new StudioView(context);
			break;
		case 4:
			view = new HotTagView(context);
			break;
		case 3:
			view = new HotUserView(context);
			break;
		case 6:
			view = new ActiveView(context);
			break;
		case 2:
			view = new SearchEntryView(context);
			break;
		case 9:
			view = new FeatureBannerView(context);
			break;
		case 1:
			view = new BannerDiscoveryView(context);
			break;
		case 1004:
			view = new DefaultView(context);
			break;
		case 23:
			view = new Shop_Search(context);
			break;
		case 24:
			view = new SearchPostFeature(context);
			break;
		case 25:
			view = new SearchTagFeature(context);
			break;
		case 26:
			view = new SearchUserFeature(context);
			break;
		// An unlisted id leaves view null, which the check below then replaces.
		default:
			break;
		}
		// Catches both the default branch and any id without a case; for example, moduleId 20
		// arrives here with view still null.
		if(view == null){
			view = new FeatureView(context) {
				@Override
				public void refresh() {

				}

				@Override
				protected void initFeatureData(Feature feature) {

				}

				@Override
				public void init() {
					// Hiding the view whenever init runs means an unknown module takes no space in
					// the list, instead of leaving an empty block.
					setVisibility(View.GONE);
				}
			};
		}
		return view;
	}
}
