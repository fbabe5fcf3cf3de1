/*
 * Shows a user's shop posts in a list where each row holds two post cells. It switches between
 * one-price posts (type 2) and auction posts (type 1). Each type has its own PageDataHolder that
 * collects the pages fetched through UserApi.loadShopPost. The shared data list is rebuilt from
 * the holder of the type on screen, so getCount and getView only read data. A tab click reuses a
 * holder's cached pages once it has loaded a page, and otherwise starts a request; responses that
 * arrive after the type has switched are dropped. The context must be a ShopActivity, because the
 * progress dialog and the empty-state view are reached through it.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.local.PageDataHolder;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.listview.BaseFootListView;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.activity.ShopActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户店铺
 */
public class ShopAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Chooses which holder feeds data and which branch initDate renders: 2 means one-price posts
	 * and 1 means auction posts. requestMore and both response handlers compare against it.
	 */
	public int type = 2;//默认显示一口价帖子列表
	/**
	 * Page size sent with each request; a response shorter than this marks the type as having no
	 * more pages.
	 */
	private int size = 8;
	public boolean isRequesting = false;
	/**
	 * Scratch holders reassigned on every getView call from the row's tags; they keep no state
	 * between calls.
	 */
	private ShopHold viewHolder1 = null,viewHolder2 = null;
	private String userId;
	/**
	 * One guard per type, so only one request per type runs at a time. Each is set before its
	 * request and cleared in onFinal.
	 */
	private boolean onePricePostLoading = false;
	private boolean auctionPostLoading = false;

	/**
	 * Items currently shown, two per row; always rebuilt as a whole from one holder's cached list.
	 */
	private ArrayList<PostVO> data = new ArrayList<PostVO>();

	/**
	 * Pages collected per type. getPage() stays 0 until a response is stored, so the click
	 * handlers use it to tell whether anything is cached.
	 */
	private PageDataHolder<PostVO> onePricePageHolder = new PageDataHolder<PostVO>();
	private PageDataHolder<PostVO> auctionPageHolder = new PageDataHolder<PostVO>();

	private BaseFootListView listView;

	public ShopAdapter(Context context,String userId,BaseFootListView listView){
		this.context = context;
		this.userId = userId;
		this.listView = listView;
	}

	/**
	 * Fetches the next page for the type currently shown only.
	 */
	public void requestMore(){
		if(type == 2){
			loadOnePricePost();
		}
		if(type == 1){
			loadAuctionPost();
		}
	}

	/**
	 * Puts both holders back to page 0, so the next stored response for each type replaces its
	 * cached items instead of adding to them (see the page-0 clear in the handlers).
	 */
	public void resetPage(){
		this.onePricePageHolder.reSetAttribute();
		this.auctionPageHolder.reSetAttribute();
	}

	/**
	 * Switches to one-price posts. If at least one page is cached, the list, footer and empty view
	 * are refilled from it with no network call.
	 */
	public void onOnePricePostClick(){
		type = 2;
		// Both branches close the progress dialog: one here right away, the other in onSuccess
		// when the response arrives.
		if(onePricePageHolder.getPage() != 0){
			this.data.clear();
			this.data.addAll(onePricePageHolder.getData());
			notifyDataSetChanged();
			((ShopActivity)context).getProgressDialog().dismiss();
			if(onePricePageHolder.isNoData()){
				listView.hideFooterView();
			}else{
				listView.showFooterView();
			}
			if (onePricePageHolder.getData().size() == 0) {
				((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
			}else{
				((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
			}
		}else{
			loadOnePricePost();
		}
	}

	/**
	 * Requests the page stored in onePricePageHolder; a call made while a request is running is
	 * ignored, not queued.
	 */
	public void loadOnePricePost(){
		if(onePricePostLoading == false){
			onePricePostLoading = true;
			// "2" is the type code sent with the request, matching the value of type.
			UserApi.loadShopPost(userId, "2",onePricePageHolder.getPage(), size,
					new AutoParserHttpResponseListener<List<PostVO>>(){

						@Override
						public void onFinal() {
							// Releases the guard taken above, so the next requestMore can send
							// another request.
							onePricePostLoading = false;
							super.onFinal();
						}

						@Override
						public void onSuccess(List<PostVO> result) {
							// A response for a type no longer shown is thrown away: the page is
							// not stored and the counter does not advance, so switching back
							// fetches the same page again.
							if(type == 2) // 只处理当前显示的帖子类型
							{
								data.clear();
								// At page 0 (first load or after resetPage), old cached items are
								// dropped so this response replaces them.
								if(onePricePageHolder.getPage() == 0){
									onePricePageHolder.getData().clear();
								}
								onePricePageHolder.getData().addAll(result);
								data.addAll(onePricePageHolder.getData());
								notifyDataSetChanged();
								// Advanced only after a response is stored, so the next request
								// asks for the following page.
								onePricePageHolder.nextPage();
								// A short page ends paging. For example, 8 results then 3 results
								// leave 11 cached items and set noData, which hides the footer
								// below.
								if(result.size() < size){
									onePricePageHolder.setNoData(true);
								}

								if(onePricePageHolder.isNoData()){
									listView.hideFooterView();
								}else{
									listView.showFooterView();
								}

								((ShopActivity)context).getProgressDialog().dismiss();
								if (onePricePageHolder.getData().size() == 0) {
									((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
								}else{
									((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
								}
							}

						}

				});
		}
	}

	/**
	 * Auction version of onOnePricePostClick, using type 1 and auctionPageHolder.
	 */
	public void onAuctionPostClick(){
		type = 1;
		if(auctionPageHolder.getPage() != 0){
			this.data.clear();
			this.data.addAll(auctionPageHolder.getData());
			notifyDataSetChanged();
			((ShopActivity)context).getProgressDialog().dismiss();
			if(auctionPageHolder.isNoData()){
				listView.hideFooterView();
			}else{
				listView.showFooterView();
			}

			if (auctionPageHolder.getData().size() == 0) {
				((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
			}else{
				((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
			}
		}else{
			loadAuctionPost();
		}
	}

	/**
	 * Same flow as loadOnePricePost, with type code "1" and the auction holder and guard.
	 */
	public void loadAuctionPost(){
		if(this.auctionPostLoading == false){
			this.auctionPostLoading = true;
			UserApi.loadShopPost(userId, "1",auctionPageHolder.getPage(), size,
					new AutoParserHttpResponseListener<List<PostVO>>(){

						@Override
						public void onFinal() {
							auctionPostLoading = false;
							super.onFinal();

						}

						@Override
						public void onSuccess(List<PostVO> result) {
							// Auction responses are thrown away while one-price posts are shown,
							// with the same effect on paging as in the one-price handler.
							if(type == 1){
								data.clear();
								if(auctionPageHolder.getPage() == 0){
									auctionPageHolder.getData().clear();
								}
								auctionPageHolder.getData().addAll(result);
								data.addAll(auctionPageHolder.getData());
								notifyDataSetChanged();
								auctionPageHolder.nextPage();
								if(result.size() < size){
									auctionPageHolder.setNoData(true);
								}

								if(auctionPageHolder.isNoData()){
									listView.hideFooterView();
								}else{
									listView.showFooterView();
								}

								((ShopActivity)context).getProgressDialog().dismiss();

								if (auctionPageHolder.getData().size() == 0) {
									((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.VISIBLE);
								}else{
									((ShopActivity)context).findViewById(R.id.ll_default_image).setVisibility(View.GONE);
								}
							}

						}

				});
		}
	}
	@Override
	public int getCount() {
		// Two items per row, rounding up for an odd count. For example, 5 items gives round(2.5) =
		// 3 rows with a single cell in the last row, and 4 items gives 2 rows.
		return Math.round(data.size()/2f);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row position maps to items position*2 and position*2+1; the first always exists because
		// getCount rounds up.
		final PostVO commData1 = data.get(position * 2);
		PostVO commData2 = null;
		// True only when the second index lies inside data. With 5 items, row 1 checks 4 <= 5 and
		// uses index 3, while row 2 checks 6 <= 5 and leaves commData2 null.
		if (position * 2 + 2 <= data.size()) {
			commData2 = data.get(position * 2 + 1);
		}

		// A new row inflates the two-cell frame plus one post layout per side. Both holders are
		// stored on the row under separate tag ids so a recycled row can get them back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_one_price, null);
			FrameLayout item1 = (FrameLayout) convertView.findViewById(R.id.item1);
			FrameLayout item2 = (FrameLayout) convertView.findViewById(R.id.item2);
			View view1 = LayoutInflater.from(context).inflate(R.layout.item_shop_post, null);
			View view2 = LayoutInflater.from(context).inflate(R.layout.item_shop_post, null);
			item1.addView(view1);
			item2.addView(view2);
			// Each holder's item is the FrameLayout cell, so hiding a cell hides the whole side of
			// the row.
			viewHolder1 = getViewHolder(view1,item1);
			viewHolder2 = getViewHolder(view2,item2);
			convertView.setTag(R.id.tag_detail_view1, viewHolder1);
			convertView.setTag(R.id.tag_detail_view2, viewHolder2);
		} else {
			viewHolder1 = (ShopHold) convertView.getTag(R.id.tag_detail_view1);
			viewHolder2 = (ShopHold) convertView.getTag(R.id.tag_detail_view2);
		}
		initDate(commData1,viewHolder1);
		initDate(commData2,viewHolder2);

		return convertView;
	}

	/**
	 * Fills one cell from a post, or hides it when the post is null or has no first image.
	 * INVISIBLE keeps the cell's space, so a lone cell stays on its side. Each type branch
	 * switches both price layouts, because a recycled holder may have last shown the other type.
	 */
	private void initDate(final PostVO commData,final ShopHold viewHolder){
		if (commData != null) {
			
			viewHolder.iv_main.setImgCount(0);
			if(commData.getImgs() != null && commData.getImgs().size() > 0 && commData.getImgs().get(0) != null){
				// The uncropped image URL is stored as the view's tag, so a recycled cell showing
				// the same image skips reloading; the cropped middle-size URL is the one loaded.
				if(viewHolder.iv_main.getTag() == null || !viewHolder.iv_main.getTag().equals(((PostImageEx) commData.getImgs().get(0)).getImgUrl())){
					ImageUtils.loadBabyImage(viewHolder.iv_main, ImageUrlUtil.getCropedUrl((IImage) commData.getImgs().get(0),ImageSizeUtils.MIDDLE));
					viewHolder.iv_main.setTag(((PostImageEx) commData.getImgs().get(0)).getImgUrl());
				}
			
				if (commData.getHasVideo()) {
					viewHolder.video.setVisibility(View.VISIBLE);
				}else{
					viewHolder.video.setVisibility(View.INVISIBLE);
				}

				if (StringUtils.isEmpty(commData.getTitle())) {
					viewHolder.tv_title.setText("暂无标题");
				}else{
					viewHolder.tv_title.setText(commData.getTitle());
				}

				viewHolder.item.setVisibility(View.VISIBLE);
				
				viewHolder.item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						IntentManager.toPostDetailActivity(context, commData.getId(),null, "10");
					}
				});
				// 处理拍卖帖子的显示
				if(type == 1){
					viewHolder.ll_one_price.setVisibility(View.GONE);
					viewHolder.ll_Auction.setVisibility(View.VISIBLE);
					viewHolder.sale_none.setVisibility(View.INVISIBLE);
					viewHolder.tv_sale.setVisibility(View.INVISIBLE);

					// Shows the highest bid when a bidder with a user id and a non-zero price
					// exists. Otherwise it shows the start price, or 0 when that is null.
					if(commData.getMaxBidPriceUser() != null && commData.getMaxBidPriceUser().getUserId() != null
							&& commData.getMaxBidPriceUser().getPrice() != null && commData.getMaxBidPriceUser().getPrice() != 0){
						viewHolder.tv_auction_price.setText("¥" + commData.getMaxBidPriceUser().getPrice());
					}else{
						if(commData.getStartPrice() == null){
							viewHolder.tv_auction_price.setText("¥" + 0);
						}else{
							viewHolder.tv_auction_price.setText("¥" + commData.getStartPrice());
						}
					}

					// Status 2 or 3 shows the running state, 0 or 1 the not-yet-started state, and
					// any other value the ended state.
					int auctionStatus = commData.getAuctionStatus();
					switch (auctionStatus) {
					case 2:
					case 3:
						viewHolder.tv_prepare.setText("当前价");
						if(commData.getMaxBidPriceUser() == null || StringUtils.isEmpty(commData.getMaxBidPriceUser().getUserId())){
							viewHolder.tv_prepare.setText("起拍价");
						}
						viewHolder.tv_state.setText("拍卖中");
						viewHolder.tv_state.setBackgroundResource(R.drawable.shape_corners_3dp_maincolor);
						break;
					case 0:
					case 1:
						viewHolder.tv_prepare.setText("起拍价");
						viewHolder.tv_state.setText("待开拍");
						viewHolder.tv_state.setBackgroundResource(R.drawable.shape_corners_3dp_bluecolor);
						break;
					default:
						viewHolder.tv_prepare.setText("成交价");
						viewHolder.tv_state.setText("已结拍");
						viewHolder.tv_state.setBackgroundResource(R.drawable.shape_corners_3dp_graycolor);
						// An ended auction with no bidding user id is shown as unsold and labelled
						// with the start price.
						if(commData.getMaxBidPriceUser() == null || StringUtils.isEmpty(commData.getMaxBidPriceUser().getUserId())){
							viewHolder.tv_prepare.setText("起拍价");
							viewHolder.tv_state.setText("流拍");
						}
						break;
					}
					// When getActivityPostType() is 1, ivVip is shown and tv_sale stays hidden.
					if(commData.getActivityPostType() == 1){

						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
						viewHolder.ivVip.setVisibility(View.VISIBLE);

					}else{
						viewHolder.ivVip.setVisibility(View.INVISIBLE);
					}
				}else if(type == 2){
					viewHolder.ll_Auction.setVisibility(View.GONE);
					viewHolder.ll_one_price.setVisibility(View.VISIBLE);
					viewHolder.tv_like_count.setText(commData.getLikedUsersCount() + "");
					if(commData.getLiked()){
						viewHolder.iv_like.setImageResource(R.drawable.praise_active);
					}else{
						viewHolder.iv_like.setImageResource(R.drawable.praise);
					}
					viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							doCollect(commData,viewHolder.iv_like);
						}
					});

					// A null or zero inventory shows the sold-out marker and hides the video icon
					// that was set above.
					if (commData.getInventoryCount() != null && commData.getInventoryCount() >= 1) {
						viewHolder.sale_none.setVisibility(View.INVISIBLE);
					}else{
						viewHolder.sale_none.setVisibility(View.VISIBLE);
						viewHolder.video.setVisibility(View.INVISIBLE);
					}
					
					Date currentTime = new Date();
					
					// A discount counts only strictly between startTime and stopTime, compared
					// with Date.getTime(). Outside that window, or when either bound is null, the
					// discount is cleared on the PostVO itself, so it stays cleared for later
					// bindings.
					if(commData.getStartTime() == null || commData.getStopTime() == null ||commData.getStartTime()>=currentTime.getTime() || currentTime.getTime() >= commData.getStopTime()){
						commData.setDiscountPrice(null);;
					}
					
					// With no discount, the regular price is the only price. With one, the
					// discount is the main price and the regular price appears struck through
					// beside it.
					if(commData.getDiscountPrice() == null){
						viewHolder.tv_post_price.setText("¥" + commData.getPrice());
						viewHolder.tv_dis_price.setVisibility(View.GONE);
						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
					}else{
						viewHolder.tv_sale.setVisibility(View.VISIBLE);
						viewHolder.tv_post_price.setText("¥" + commData.getDiscountPrice());
						viewHolder.tv_dis_price.setText("¥" + commData.getPrice());
						viewHolder.tv_dis_price.setVisibility(View.VISIBLE);
					}

					if(commData.getActivityPostType() == 1){
						viewHolder.tv_sale.setVisibility(View.INVISIBLE);
						viewHolder.ivVip.setVisibility(View.VISIBLE);
					}else{
						viewHolder.ivVip.setVisibility(View.INVISIBLE);
					}
				}
				
			}else{
				// Posts without a first image are not shown.
				viewHolder.item.setVisibility(View.INVISIBLE);
			}
		}else{
			// A null post is the empty right cell of a last row with an odd count.
			viewHolder.item.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Views of one post cell; getView makes two per row.
	 */
	class ShopHold{
		public TextView tv_title;
		public TextView sale_none;
		public ImageView tv_sale;
		public TextView tv_post_price;
		public TWMultiImageView iv_main;
		public ImageView video;

		// 处理一口价获赞等相关用户行为
		public LinearLayout ll_one_price;
		public TextView tv_dis_price;
		public TextView tv_like_count;
		public ImageView iv_like;

		// 处理拍卖中相关显示
		public TextView tv_auction_price;
		public LinearLayout ll_Auction;
		public TextView tv_prepare;
		public TextView tv_state;

		public SImageView ivVip;
		
		/**
		 * FrameLayout holding the whole cell; it is what gets hidden, shown and given the click
		 * listener.
		 */
		public FrameLayout item;
	}

	/**
	 * Toggles a post's like on the server and, when the result arrives, updates the post and its
	 * icon. The progress dialog opened here is closed only in onHttpResult.
	 */
	private void doCollect(final PostVO commData,final ImageView iv_like){
		((ShopActivity)context).getProgressDialog().show();
		// Sends the wanted new state, which is the opposite of the current liked flag.
		UserApi.collect(context, commData.getId(), !commData.getLiked(), new HttpListener() {
			@Override
			public void onHttpResult(Object data) {
				// The local flag and count change only after the result arrives, moving the count
				// by one per toggle. notifyDataSetChanged then redraws rows from the updated
				// PostVO.
				commData.setLiked(!commData.getLiked());
				if(commData.getLiked()){
					iv_like.setImageResource(R.drawable.praise_active);
					commData.setLikedUsersCount(commData.getLikedUsersCount()+1);
				}else{
					iv_like.setImageResource(R.drawable.praise);
					commData.setLikedUsersCount(commData.getLikedUsersCount()-1);
				}
				notifyDataSetChanged();
				((ShopActivity)context).getProgressDialog().dismiss();
			}
		});
	}

	/**
	 * Looks up the cell views in the inflated post layout and stores item as the cell container.
	 */
	private ShopHold getViewHolder(View convertView,FrameLayout item){
		ShopHold viewHolder = new ShopHold();
		viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		viewHolder.sale_none = (TextView) convertView.findViewById(R.id.sale_none);
		viewHolder.tv_sale = (ImageView) convertView.findViewById(R.id.tv_sale);
		viewHolder.tv_post_price = (TextView) convertView.findViewById(R.id.tv_post_price);
		viewHolder.iv_main = (TWMultiImageView) convertView.findViewById(R.id.iv_main);
		viewHolder.video = (ImageView) convertView.findViewById(R.id.video);

		viewHolder.ll_one_price = (LinearLayout) convertView.findViewById(R.id.ll_one_price);
		viewHolder.tv_dis_price = (TextView) convertView.findViewById(R.id.tv_dis_price);
		// Strikes through the regular price shown beside a discount. This is set once when the
		// cell is built, and recycled cells keep the paint flag.
		viewHolder.tv_dis_price.getPaint().setFlags(viewHolder.tv_dis_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
		viewHolder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
		viewHolder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);

		viewHolder.tv_auction_price = (TextView) convertView.findViewById(R.id.tv_auction_price);
		viewHolder.ll_Auction = (LinearLayout) convertView.findViewById(R.id.ll_Auction);
		viewHolder.tv_prepare = (TextView) convertView.findViewById(R.id.tv_prepare);
		viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
		
		viewHolder.ivVip = (SImageView) convertView.findViewById(R.id.iv_vip);
		
		viewHolder.item = item;

		return viewHolder;
	}
}
