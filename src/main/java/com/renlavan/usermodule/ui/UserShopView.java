/*
 * Shows a shop card on the user page: a row of four square thumbnails from the shop's posts, or a
 * no-goods placeholder. Tapping the card opens ShopActivity for the shop's owner. The constructors
 * call init to inflate and bind the views, and initData fills them for one shop.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.ShopActivity;

/**
 * 用户中心里的店铺展示
 */
public class UserShopView extends FrameLayout implements IInit<Shop>{
	
	private LinearLayout imgs;
	private TextView shop_name;
	public UserShopView(Context context) {
		super(context);
		init();
	}
	public UserShopView(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.user_shop_view, this);
		imgs = (LinearLayout) findViewById(R.id.imgs);
		shop_name = (TextView) findViewById(R.id.shop_name);
	}

	@Override
	public void initData(final Shop shop) {
		// The whole card opens the shop by the owner's user id.
		findViewById(R.id.shop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ShopActivity.toThisActivity(getContext(), shop.getUserId());
			}
		});
		if(shop.getPostVOList() != null && shop.getPostVOList().size() > 0) {
			findViewById(R.id.no_goods).setVisibility(View.GONE);
			imgs.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated initData calls from stacking up thumbnails.
			imgs.removeAllViews();
			// Always four slots: for example, two posts give two images and two blank squares, all
			// of equal width.
			for (int i = 0; i < 4; i++) {
				PostVO postVO = null;
				if (i < shop.getPostVOList().size()) {
					postVO = shop.getPostVOList().get(i);
				}
				addImg(postVO);
			}
		}else{
			imgs.setVisibility(View.GONE);
			findViewById(R.id.no_goods).setVisibility(View.VISIBLE);
		}
		
		// The owner sees a fixed label; for anyone else the name is not set here.
		if (StringUtils.equals(UserApi.getCurrentUserInfo().getId(), shop.getUserId())) {
			shop_name.setText("我的店铺");
		}
	}
	/**
	 * Builds an equal-weight square cell with 5dp margins; when a post is given, it shows the
	 * post's first image at small size.
	 */
	private void addImg(PostVO post) {
		SquareImageView squareImageView = new SquareImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		int padding = DisplayUtils.dip2px(getContext(), 5);
		layoutParams.setMargins(padding, padding, padding, padding);
		squareImageView.setLayoutParams(layoutParams);
		if (post != null) {
			ImageUtils.loadBabyImage(squareImageView, ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(post.getImgs(), 0), ImageSizeUtils.SMALL));
		}

		imgs.addView(squareImageView);
	}
}
