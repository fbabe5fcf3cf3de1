/*
 * Shows one shop as a search result card: avatar, name, product and like counts, and a row of
 * product thumbnails. Data arrives through initFeatureData or initData, which store the shop and
 * build the view. The thumbnail row keeps its PostPriceView instances in viewList and reuses them
 * when a shop is bound again. Tapping the shop block opens the shop page. Inside
 * SearchResultActivity it also logs a search-jump statistic with tab id 2602, the current keyword,
 * and the shop's id and name.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopSearch extends FeatureView {
	private LinearLayout ll_babys;
	private List viewList;
	private Shop shop;
	
	public ShopSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShopSearch(Context context) {
		super(context);
	}
	
	@Override
	public void init(){
		// Inflates into this view itself, so the ids below resolve against the card.
		LayoutInflater.from(getContext()).inflate(R.layout.shop_search, this,true); 
		ll_babys = (LinearLayout) findViewById(R.id.ll_babys);
		// Reuse cache for thumbnails, filled in order by addBabyView; it grows to the largest post
		// count seen and never shrinks.
		viewList = new ArrayList();
	}

	public void initData(Shop shop) {
		// A null shop leaves the previous content and stored shop unchanged.
		if(shop!=null){
			this.shop = shop;
			initView(shop);
		}
	}
	
	private void initView(final Shop shop) {
		ImageUtils.loadHeadImage((ImageView) findViewById(R.id.iv_user),shop.getAvatar());
		((TextView)findViewById(R.id.tv_username)).setText(shop.getName());		
		((TextView)findViewById(R.id.tv_bottom_left)).setText("商品 " + shop.getShoppingCount());	
		((TextView)findViewById(R.id.tv_bottom_right)).setText("点赞 " + shop.getPraiseUserCount());
		findViewById(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentManager.toShopActivity(getContext(), shop.getUserId());
				if (mContext instanceof SearchResultActivity) {
					searchJump(((SearchResultActivity) mContext).getKeyword(),2602,shop.getId(),shop.getName());	
				}
			}
		});
		addBabyView();
	}
	
	private void addBabyView(){
		int widthPixels=DisplayUtils.getOutMetrics(getContext()).widthPixels;
		int dp25= DisplayUtils.dip2px(getContext(), 25);
		// Each thumbnail is square, with side (screen width - 25dp) / 7 * 2, and the integer
		// division happens first. For example, at 1080px wide and 25dp = 75px: 1005 / 7 = 143,
		// times 2 = 286px.
		int wh=(widthPixels-dp25)/7*2;
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams( wh, wh );
		ll_param.rightMargin=DisplayUtils.dip2px(getContext(),5);
		// Cached views must be detached before they are added again, since addView rejects a child
		// that already has a parent.
		ll_babys.removeAllViews();
		int i=0;
		
		for(PostVO postVO : shop.getPostVOList()){
			PostPriceView view = null;
			
			// Position i reuses the cached view if there is one; otherwise a new one is created
			// and appended to the cache.
			if(viewList.size() > i){
				view = (PostPriceView)viewList.get(i);
			}
			
			if(view == null){
				view = new PostPriceView(getContext());
				viewList.add(view);
			}
		    view.initData(postVO);
		    ll_babys.addView(view,ll_param);
		    i++;
		}
	}

	@Override
	public void initFeatureData(Feature feature) {
		initData((Shop) feature.getData());
	}

	@Override
	public void refresh() {
		
	}
	
	private void searchJump(String key,int tabId,String babyId,String name){
		// tabId is sent as its decimal string, e.g. "2602".
		StatisticsApi.searchJump(key, String.valueOf(tabId), babyId, name);
	}
}
