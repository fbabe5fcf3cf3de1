/*
 * Fills a shop header view from a Shop: the banner, avatar, nick, trade volume and an optional
 * description, and makes the avatar open the owner's user page. The view is passed in once through
 * the constructor, and initData can then be called again to rebind it to another shop.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IInit;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.Shop;
import com.renlavan.usermodule.activity.OtherUserActivity;

public class ShopHeadViewEx implements IInit<Shop>{

	private View headView;
	
	public ShopHeadViewEx(View headView){
		this.headView = headView;
		init();
	}
	
	@Override
	public void init() {
	}

	@Override
	public void initData(final Shop shop) {
		// With no header view nothing is bound. The shop is read without a null check, so callers
		// must pass a non-null Shop.
		if(headView != null){
			// A shop without its own banner falls back to getDefaultBanner, and both go through
			// the same 600-size URL suffix.
			if(shop.getBanner()!=null){
				ImageUtils.loadBabyImage((ImageView)headView.findViewById(R.id.iv_banner),ImageUtils.getSuffixUrl_600(shop.getBanner()));
			}else{
				ImageUtils.loadBabyImage((ImageView)headView.findViewById(R.id.iv_banner),ImageUtils.getSuffixUrl_600(shop.getDefaultBanner()));
			}
			ImageUtils.loadBigHeadImage((ImageView)headView.findViewById(R.id.iv_user), shop.getAvatar(),headView.getContext());
			((TextView)headView.findViewById(R.id.tv_nick)).setText(shop.getNick());
			((TextView)headView.findViewById(R.id.tv_good_volume)).setText("商品成交量："+shop.getTradeVolume());
			// Both visibility states are set each time, so a reused header that showed a
			// description earlier hides it, and its divider, for a shop that has none.
			if(StringUtils.isEmpty(shop.getShopDescription())){
				headView.findViewById(R.id.shop_des).setVisibility(View.GONE);
				headView.findViewById(R.id.line).setVisibility(View.GONE);
			}else{
				headView.findViewById(R.id.shop_des).setVisibility(View.VISIBLE);
				headView.findViewById(R.id.line).setVisibility(View.VISIBLE);
				((TextView)headView.findViewById(R.id.shop_des)).setText(shop.getShopDescription());
			}
			headView.findViewById(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OtherUserActivity.toThisActivity(headView.getContext(), shop.getUserId(), "11",null);
				}
			});
		}
	}

}
