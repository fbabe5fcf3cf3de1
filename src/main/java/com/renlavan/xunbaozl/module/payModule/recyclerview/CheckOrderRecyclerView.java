/*
 * A vertical list that shows an order-confirmation page built from one CheckOrderInfoVO. It has
 * one address row, one row per shop, an invalid-items row only when there are invalid posts, and
 * one official-coupon row. init sets up a linear layout, an empty view, an item animator and
 * disabled swipe refresh, and initData must then be called to attach the adapter. Row count and
 * row type are both worked out from the shop-list size and whether the invalid post list is
 * non-empty, so any change to the row order must update both methods together.
 */
package com.renlavan.xunbaozl.module.payModule.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.bean.order.CheckOrderInfoVO;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.recyclerview.RecyclerViewLayout;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.ui.MultiInvalidOrderItemView;
import com.renlavan.xunbaozl.module.payModule.ui.MultiOrderAddressSelectView;
import com.renlavan.xunbaozl.module.payModule.ui.MultiOrderItemView;
import com.renlavan.xunbaozl.module.payModule.ui.OfficialCouponSelectView;

public class CheckOrderRecyclerView extends RecyclerViewLayout{

	
	public CheckOrderRecyclerView(Context context) {
		super(context);
		init();
	}
	
	public CheckOrderRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		setLayoutManager(linearLayoutManager);
		setEmptyView(R.layout.empty_default);
		enableSwipeRefresh(false);
		setItemAnimator(new FadeInUpAnimator());
	}

	public void initData(CheckOrderInfoVO checkOrderInfoVO) {
		// Each call builds a new adapter that keeps a reference to the given VO rather than a
		// copy.
		setAdapter(new CheckOrderAdapter(checkOrderInfoVO));
	}
	
	class CheckOrderAdapter extends RecyclerView.Adapter<ViewHolder> {

		private CheckOrderInfoVO checkOrderInfoVO;

		/**
		 * View-type codes: getItemViewType maps positions to them, and onCreateViewHolder maps
		 * them to row views.
		 */
		private static final int ADDRESS = 0x01;
		private static final int ITEM =0x02;
		private static final int INVALID_ITEM =0x03;
		private static final int OFFICIAL_COUPON =0x04;
		
		public CheckOrderAdapter(CheckOrderInfoVO checkOrderInfoVO){
			this.checkOrderInfoVO = checkOrderInfoVO;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// getItemViewType returns only the four codes handled below, so the switch always
			// assigns a holder.
			ViewHolder viewHolder = null;
			switch (viewType) {
				case ADDRESS:
					viewHolder = new ViewHolder(new MultiOrderAddressSelectView(parent.getContext()));
					break;
				case ITEM:
					viewHolder = new ViewHolder(new MultiOrderItemView(parent.getContext()));
					break;
				case INVALID_ITEM:
					viewHolder = new ViewHolder(new MultiInvalidOrderItemView(parent.getContext()));
					break;
				case OFFICIAL_COUPON:
					viewHolder = new ViewHolder(new OfficialCouponSelectView(parent.getContext()));
					break;
			}
			// Full width and content height, so each row stretches across the list.
			RecyclerView.LayoutParams rl_param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			viewHolder.itemView.setLayoutParams(rl_param);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			int viewType = getItemViewType(position);
			switch (viewType) {
			case ADDRESS:
				((MultiOrderAddressSelectView)holder.itemView).initLayout(checkOrderInfoVO.getAddress());
				break;
			case ITEM:
				// Shop rows start at position 1, so position - 1 indexes the shop list; with 3
				// shops, positions 1 to 3 map to indices 0 to 2.
				ShoppingCartUserShopVO userShopVO = ListUtils.getSafeItem(checkOrderInfoVO.getShopList(), position - 1);
				// The shop's coupon data is serialised to JSON and passed to its row together with
				// the adapter position.
				String json = OrderHelper.getShopDiscountCouponJson(userShopVO);
				((MultiOrderItemView)holder.itemView).initData(userShopVO, position, json);
				break;
			case INVALID_ITEM:
				((MultiInvalidOrderItemView)holder.itemView).initData(checkOrderInfoVO.getInvalidPostList());
				break;
			case OFFICIAL_COUPON:
				// Reuses the json variable declared in the ITEM case, which is in scope because
				// the switch cases share one block.
				json = OrderHelper.getOfficialDiscountCouponJson(checkOrderInfoVO);
				((OfficialCouponSelectView)holder.itemView).initData(checkOrderInfoVO.getOfficialDiscountCoupon(), position, json);
				break;
			}
		}

		@Override
		public int getItemCount() {
			// The address and official-coupon rows are always counted, so an order with no shops
			// still has 2 rows; 3 shops with invalid posts gives 1 + 3 + 1 + 1 = 6.
			int addressCount = 1;
			int shopListSize = ListUtils.getSize(checkOrderInfoVO.getShopList());
			boolean hasInvalidPostList = checkOrderInfoVO.getInvalidPostList() != null && checkOrderInfoVO.getInvalidPostList().size() != 0;
			int invalidItemCount = hasInvalidPostList ? 1 : 0;
			int officialCoupon = 1;
			return addressCount + shopListSize + invalidItemCount + officialCoupon;
		}

		@Override
		public int getItemViewType(int position) {
			int shopCount = ListUtils.getSize(checkOrderInfoVO.getShopList());
			boolean hasInvalidPostList = checkOrderInfoVO.getInvalidPostList() != null && checkOrderInfoVO.getInvalidPostList().size() != 0;
			int invalidItemCount = hasInvalidPostList ? 1 : 0;
			// With 3 shops and invalid posts, position 0 is the address, 1 to 3 are shops, 4 falls
			// through to INVALID_ITEM and 5 is the coupon; without invalid posts the coupon is at
			// 4.
			if(position == 0) {
				return ADDRESS;
			}else if(position > 0 && position < shopCount + 1) {
				return ITEM;
			}else if(position == shopCount + 1 + invalidItemCount) {
				return OFFICIAL_COUPON;
			}else {
				// Reached only for the slot between the last shop and the coupon, and getItemCount
				// counts that slot only when the invalid list is non-empty.
				return INVALID_ITEM;
			}
			
		}
	}
}
