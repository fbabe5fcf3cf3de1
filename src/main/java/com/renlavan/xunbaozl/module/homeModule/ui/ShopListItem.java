/*
 * Shows one row of two post cards, the left filled from the feature's first post and the right
 * from its second. init inflates a card layout into each of the two slots and gathers the card's
 * child views into a ShopHold. initFeatureData then binds each post through initDate, which hides
 * a slot that has no post or no image. Otherwise initDate shows an auction card for type 1 or a
 * fixed-price card for type 2 and picks labels from the current time. The holders persist across
 * binds, so any view a branch does not touch keeps what the previous post set. Tapping a card
 * opens the post detail screen.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.Date;

public class ShopListItem extends FeatureView {

	private ShopHold myViewHolder1;
	private ShopHold myViewHolder2;
	

	public ShopListItem(Context context) {
		super(context);

	}

	public ShopListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_shop_listview,this);
		FrameLayout item1=(FrameLayout) findViewById(R.id.item1);
		FrameLayout item2=(FrameLayout) findViewById(R.id.item2);
		View view1=LayoutInflater.from(getContext()).inflate(R.layout.item_shop_post, null);
		View view2=LayoutInflater.from(getContext()).inflate(R.layout.item_shop_post, null);
		item1.addView(view1);
		item2.addView(view2);
		myViewHolder1=getViewHolder(view1,item1);
		myViewHolder2=getViewHolder(view2,item2);
	}

	@Override
	public void initFeatureData(Feature feature) {
		// Skips binding if init has not yet built the holders.
		if (myViewHolder1 != null) {
			initDate(feature.getPostVO1(), myViewHolder1);
			initDate(feature.getPostVO2(), myViewHolder2);
		}
	}

	private void initDate(final PostVO commData, final ShopHold viewHolder) {
		if (commData != null) {
			viewHolder.iv_main.setImgCount(0);
			if (commData.getPostImg() != null) {
				// The image URL is stored as the view's tag, so binding the same image again skips
				// reloading it.
				if (viewHolder.iv_main.getTag() == null
						|| !viewHolder.iv_main.getTag().equals(
								commData.getPostImg().getImgUrl())) {
					ImageUtils.loadBabyImage(viewHolder.iv_main,
							commData.getPostImg());
					viewHolder.iv_main.setTag(commData.getPostImg().getImgUrl());
				}
				if (commData.getHasVideo()) {
					viewHolder.video.setVisibility(View.VISIBLE);
				} else {
					viewHolder.video.setVisibility(View.INVISIBLE);
				}
				// An empty title falls back to fixed placeholder text.
				if (StringUtils.isEmpty(commData.getTitle())) {
					viewHolder.tv_title.setText("暂无标题");
				} else {
					viewHolder.tv_title.setText(commData.getTitle());
				}
				viewHolder.item.setVisibility(View.VISIBLE);
				viewHolder.item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						PostDetailActivity.toThisActivity(getContext(),
								commData.getId(), null, "10");
						return;
					}
				});

				// Type 1 is an auction card. The fixed-price block is hidden, and the sold-out and
				// sale badges are cleared because an earlier bind may have shown them.
				if (commData.getType() == 1) {

					viewHolder.ll_one_price.setVisibility(View.GONE);
					viewHolder.ll_Auction.setVisibility(View.VISIBLE);
					viewHolder.sale_none.setVisibility(View.INVISIBLE);
					viewHolder.tv_sale.setVisibility(View.INVISIBLE);
					// Shows the top bid only when a bidder id and a nonzero price exist; otherwise
					// it shows the start price, or ¥0 when that is null. A top bid of 0 from a
					// known user therefore still shows the start price.
					if (commData.getMaxBidPriceUser() != null
							&& commData.getMaxBidPriceUser().getUserId() != null
							&& commData.getMaxBidPriceUser().getPrice() != null
							&& commData.getMaxBidPriceUser().getPrice().intValue() != 0) {
						viewHolder.tv_auction_price.setText("¥"
								+ commData.getMaxBidPriceUser().getPrice());
					} else {
						if (commData.getStartPrice() == null) {
							viewHolder.tv_auction_price.setText("¥0");
						} else {
							viewHolder.tv_auction_price.setText("¥"
									+ commData.getStartPrice());
						}
					}
					final Date currentTime = new Date();
					// Status follows the clock: before startTime the auction is upcoming, strictly
					// between start and stop it is live, and after stopTime it is ended. When now
					// equals startTime or stopTime exactly, no branch runs, and the caption and
					// state keep the previous bind's text.
					if (commData.getStartTime() > currentTime.getTime()) {
						viewHolder.tv_prepare.setText("起拍价");
						viewHolder.tv_state.setText("待开拍");
						viewHolder
								.tv_state
								.setBackground(getContext()
										.getResources()
										.getDrawable(
												R.drawable.shape_corners_3dp_bluecolor));
					} else if (commData.getStartTime() < currentTime.getTime()
							&& commData.getStopTime() > currentTime.getTime()) {
						viewHolder.tv_prepare.setText("当前价");
						// A live auction with no bidder falls back to the start-price caption,
						// matching the start price shown above.
						if (commData.getMaxBidPriceUser() == null
								|| StringUtils.isEmpty(commData
										.getMaxBidPriceUser().getUserId())) {
							viewHolder.tv_prepare.setText("起拍价");

						}
						viewHolder.tv_state.setText("拍卖中");
						viewHolder
								.tv_state
								.setBackground(getContext()
										.getResources()
										.getDrawable(
												R.drawable.shape_corners_3dp_maincolor));
					} else if (currentTime.getTime() > commData.getStopTime()) {
						viewHolder.tv_prepare.setText("成交价");
						viewHolder.tv_state.setText("已结拍");
						viewHolder
								.tv_state
								.setBackground(getContext()
										.getResources()
										.getDrawable(
												R.drawable.shape_corners_3dp_graycolor));
						// An ended auction with no bidder shows the start-price caption and the
						// unsold state instead of the final-price caption.
						if (commData.getMaxBidPriceUser() == null
								|| StringUtils.isEmpty(commData
										.getMaxBidPriceUser().getUserId())) {
							viewHolder.tv_prepare.setText("起拍价");
							viewHolder.tv_state.setText("流拍");
						}
					}
					// activityPostType 1 shows the VIP badge and hides the sale badge. This check
					// runs after the price logic, so it overrides any earlier sale-badge setting.
					if (commData.getActivityPostType() == 1) {
						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
						viewHolder.ivVip.setVisibility(View.VISIBLE);
					} else {
						viewHolder.ivVip.setVisibility(View.INVISIBLE);
					}

				} else if (commData.getType() == 2) {
					// Type 2 is a fixed-price card showing the like count and a like icon whose
					// image follows getLiked.
					viewHolder.ll_Auction.setVisibility(View.GONE);
					viewHolder.ll_one_price.setVisibility(View.VISIBLE);
					viewHolder.tv_like_count.setText(commData.getLikedUsersCount() + "");
					if (commData.getLiked()) {
						viewHolder.iv_like.setImageResource(R.drawable.praise_active);

					} else {
						viewHolder.iv_like.setImageResource(R.drawable.praise);
					}
					viewHolder.iv_like.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							doCollect(commData, viewHolder.iv_like);
						}
					});
					// Null or zero stock shows the sold-out label and also hides the video marker
					// set earlier.
					if (commData.getInventoryCount() != null
							&& commData.getInventoryCount() >= 1) {
						viewHolder.sale_none.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.sale_none.setVisibility(View.VISIBLE);
						viewHolder.video.setVisibility(View.INVISIBLE);
					}
					final Date currentTime = new Date();
					// A discount counts only strictly inside the start–stop window. Outside it, or
					// when either time is null, discountPrice is set to null on the post itself,
					// so it stays cleared for later binds. With start 1000, stop 2000 and now 1500
					// the discount is kept; at now 2500 it is dropped.
					if (commData.getStartTime() == null
							|| commData.getStopTime() == null
							|| commData.getStartTime() >= currentTime.getTime()
							|| currentTime.getTime() >= commData.getStopTime()) {
						commData.setDiscountPrice(null);
					}
					// Without a discount, the regular price is the main price. With one, the
					// discount becomes the main price and the regular price appears beside it,
					// struck through by getViewHolder.
					if (commData.getDiscountPrice() == null) {
						viewHolder.tv_post_price.setText("¥"
								+ commData.getPrice());
						viewHolder.tv_dis_price.setVisibility(View.GONE);
						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.tv_sale.setVisibility(View.VISIBLE);
						viewHolder.tv_post_price.setText("¥"
								+ commData.getDiscountPrice());
						viewHolder.tv_dis_price.setText("¥"
								+ commData.getPrice());
						viewHolder.tv_dis_price.setVisibility(View.VISIBLE);
					}

					if (commData.getActivityPostType() == 1) {
						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
						viewHolder.ivVip.setVisibility(View.VISIBLE);
					} else {
						viewHolder.ivVip.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// A post without an image hides its slot. INVISIBLE keeps the slot's space in the
				// row.
				viewHolder.item.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.item.setVisibility(View.INVISIBLE);
		}
	}

	private void doCollect(PostVO commData, ImageView iv_like) {
	}

	@Override
	public void refresh() {
		
	}
	/**
	 * @param key
	 *            关键字
	 */
	private void searchJump(String key, int tabId, String babyId,
			String operationType) {
		StatisticsApi.searchJump(key,
				String.valueOf(tabId), babyId, operationType);
	}
	/**
	 * Looks up the card's child views once, so each bind works on stored references. item is the
	 * outer slot container that gets hidden, shown or clicked.
	 */
	private ShopHold getViewHolder(View convertView, FrameLayout item) {
		ShopHold viewHolder = new ShopHold();
		viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		viewHolder.sale_none = (TextView) convertView
				.findViewById(R.id.sale_none);
		viewHolder.tv_sale = (ImageView) convertView.findViewById(R.id.tv_sale);
		viewHolder.tv_post_price = (TextView) convertView
				.findViewById(R.id.tv_post_price);
		viewHolder.iv_main = (TWMultiImageView) convertView
				.findViewById(R.id.iv_main);
		viewHolder.video = (ImageView) convertView.findViewById(R.id.video);
		viewHolder.ll_one_price = (LinearLayout) convertView
				.findViewById(R.id.ll_one_price);
		viewHolder.tv_dis_price = (TextView) convertView
				.findViewById(R.id.tv_dis_price);
		// ORs the strike-through flag into the existing paint flags, so the original price always
		// shows crossed out while other flags stay intact.
		viewHolder.tv_dis_price.getPaint().setFlags(
				viewHolder.tv_dis_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.tv_like_count = (TextView) convertView
				.findViewById(R.id.tv_like_count);
		viewHolder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
		viewHolder.tv_auction_price = (TextView) convertView
				.findViewById(R.id.tv_auction_price);
		viewHolder.ll_Auction = (LinearLayout) convertView
				.findViewById(R.id.ll_Auction);
		viewHolder.tv_prepare = (TextView) convertView.findViewById(R.id.tv_prepare);
		viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
		viewHolder.ivVip=(SImageView) convertView.findViewById(R.id.iv_vip);
		viewHolder.item=item;
		return viewHolder;
	}
	/**
	 * Per-card view references. item is the slot container from this row's layout, while the other
	 * fields are children of the inflated card.
	 */
	class ShopHold {
		public TWMultiImageView iv_main;
		public ImageView iv_like;
		public TextView tv_title;
		public TextView tv_post_price;
		public TextView tv_dis_price;
		public TextView tv_like_count;
		public TextView sale_none;
		public TextView tv_state, tv_prepare, tv_auction_price;
		public LinearLayout ll_Auction;
		public LinearLayout ll_one_price;
		public ImageView video;
		public ImageView tv_sale;
		public FrameLayout item;
		public SImageView ivVip;
	}
}
