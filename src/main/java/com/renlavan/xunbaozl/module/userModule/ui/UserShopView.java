/*
 * A shop card that opens ShopActivity for the shop's user when tapped and previews its goods.
 * initData either fills a row with four equal-width square thumbnails, leaving blank squares when
 * there are fewer than four posts, or hides the row and shows the no-goods view when the post list
 * is null or empty.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IInit;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.bean.Shop;
import com.renlavan.xunbaozl.module.userModule.activity.ShopActivity;

public class UserShopView extends FrameLayout implements IInit<Shop> {
	
	private LinearLayout imgs;
	public UserShopView(Context context) {
		super(context);
		init();
	}
	public UserShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.user_shop_view, this);
		imgs=(LinearLayout) findViewById(R.id.imgs);
	}
	@Override
	public void initData(final Shop shop) {
		findViewById(R.id.shop).setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    ShopActivity.toThisActivity(getContext(), shop.getUserId());
		    }
		});
		if(null != shop.getPostVOList() && shop.getPostVOList().size() >0) {
			findViewById(R.id.no_goods).setVisibility(View.GONE);
			imgs.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated initData calls from stacking thumbnails.
			imgs.removeAllViews();
			// Always four cells so spacing stays even; with two posts, two images and two empty
			// squares are added.
			for(int i = 0;i < 4;i ++) {
				PostVO postVO = null;
				if(i < shop.getPostVOList().size()) {
					postVO = (PostVO) shop.getPostVOList().get(i);
				}
				addImg(postVO);
			}
		}else {
			imgs.setVisibility(View.GONE);
			findViewById(R.id.no_goods).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Each cell gets weight 1 and 5dp padding; a non-null post loads a 300x300 crop of its first
	 * image, and a null post leaves the square empty.
	 */
	private void addImg(PostVO post) {
		SquareImageView squareImageView = new SquareImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		int padding = DisplayUtils.dip2px(getContext(), 5);
		squareImageView.setPadding(padding, padding, padding, padding);
		squareImageView.setLayoutParams(layoutParams);
		if(null != post) {
			ImageUtils.loadBabyImage(squareImageView, ImageUtils.getCropImageUrl_300_300(((PostImageEx) post.getImgs().get(0)).getImgUrl()));
		}
		imgs.addView(squareImageView);
	}

}
