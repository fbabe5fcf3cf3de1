/*
 * Shows the signed-in user's orders as a list that reads its data model from the order-list
 * endpoint and shows a blank alert and image when there are no orders. getView reuses each row's
 * AuctionOrderViewHolder through the view tag, and bindData fills the row, then dealOrderStatus
 * sets the status views. That setup has to come first: onClick reads the pay button's label to
 * choose between paying and posting a photo share, so the label that dealOrderStatus sets carries
 * the row's state into the click handling.
 */
package com.renlavan.xunbaozl.module.payModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.ViewHolder;
import com.renlavan.xunbaozl.base.listview.ext.BlankListModelView;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.payModule.activity.CheckOrderPayActivity;
import com.renlavan.xunbaozl.module.payModule.model.UserOrderListModel;
import com.renlavan.xunbaozl.module.payModule.model.UserOrderVO;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.ArrayList;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class AuctionOrderListView extends BlankListModelView<UserOrderListModel>{

	
	public AuctionOrderListView(Context context) {
		super(context);
	}

	public AuctionOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void init() {
		super.init();
		getRefreshableView().setDividerHeight(0);
	}
	
	@Override
	protected UserOrderListModel getDataModel() {
		UserOrderListModel orderListModel = new UserOrderListModel();
		orderListModel.setList(new ArrayList<UserOrderVO>());
		return orderListModel;
	}

	@Override
	public String getUrl() {
		return "http://api.shop-app.example/v2/user/orderList";
	}

	@Override
	protected void loadSuccess(UserOrderListModel data) {
		
	}

	@Override
	protected void loadError(VolleyError error) {
		
	}

	@Override
	protected void loadFailed(ResponseMessageBean error) {
		
	}

	@Override
	protected String getBlankAlert() {
		return "您目前还没有订单哦～";
	}
	
	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.tagdetail_default;
	}
	
	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the order layout and keeps its holder in the view tag, while a
		// recycled row takes the holder back from the tag. In both cases bindData then overwrites
		// the fields for this position.
		ViewHolder holder;
		UserOrderVO orderVO = (UserOrderVO)ListUtils.getSafeItem(dataModel.getList(), position);
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_order, null);
			holder = new AuctionOrderViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.bindData(orderVO);
		return convertView;
	}
	/**
	 * Returns null when there is no model yet or its rule URL is empty, so a caller tests for null
	 * rather than for an empty string.
	 */
	public String getWebUrl() {
		if(dataModel == null || StringUtils.isEmpty(this.dataModel.getRuleUrl())){
			return null;
		} else {
			return this.dataModel.getRuleUrl();
		}
	}
	/**
	 * Holds one row's views together with the order last bound to it. The click handlers act on
	 * that stored order, not on the row's position.
	 */
	class AuctionOrderViewHolder extends ViewHolder<UserOrderVO> implements View.OnClickListener{

		private Button bt_contect;
		private Button bt_pay;
		private TextView tv_username;
		private TextView tv_desc;
		private TextView tv_price;
		private ImageView iv_good;
		private TextView tv_status;
		private ImageView iv_seal;
		private TextView tv_expressnum;
		private TextView tv_time;
		private TextView tv_ordernum;
		private LinearLayout ll_order;
		private TextView tv_count;
		private UserOrderVO userOrderVO;		
		
	    public AuctionOrderViewHolder(View view) {
			super(view);
			bt_contect = (Button)view.findViewById(R.id.bt_contect);
			bt_pay = (Button)view.findViewById(R.id.bt_pay);
			tv_username = (TextView)view.findViewById(R.id.tv_username);
			tv_desc = (TextView)view.findViewById(R.id.tv_desc);
			tv_price = (TextView)view.findViewById(R.id.tv_num);
			iv_good = (ImageView)view.findViewById(R.id.iv_good);
			tv_status = (TextView)view.findViewById(R.id.tv_status);
			iv_seal = (ImageView)view.findViewById(R.id.iv_seal);
			tv_expressnum = (TextView)view.findViewById(R.id.tv_expressnum);
			tv_time = (TextView)view.findViewById(R.id.tv_time);
			tv_ordernum = (TextView)view.findViewById(R.id.tv_ordernum);
			ll_order = (LinearLayout)view.findViewById(R.id.ll_order);
			tv_count = (TextView)view.findViewById(R.id.tv_count);
		}
		
		/**
		 * A null order leaves the row exactly as it was. The order is stored before
		 * dealOrderStatus runs because the shipped case reads its express info. For example, a buy
		 * count of 3 shows "x 3", while a count of 1 or null hides the count view.
		 */
		public void bindData(UserOrderVO orderVO){
			if(orderVO !=null){
				this.userOrderVO = orderVO;
				tv_price.setText("¥"+orderVO.getPrice());
				tv_username.setText(orderVO.getPostNick());
				tv_desc.setText(orderVO.getPostTitle());
				tv_ordernum.setText("订单号："+orderVO.getOrderNum());
				if(orderVO.getBuyCount()!=null && orderVO.getBuyCount()>1){
					tv_count.setVisibility(View.VISIBLE);
					tv_count.setText("x "+orderVO.getBuyCount());
				}else{
					tv_count.setVisibility(View.GONE);
				}
				bt_contect.setOnClickListener(this);
				bt_pay.setOnClickListener(this);
				iv_good.setOnClickListener(this);
				ll_order.setOnClickListener(this);
				if(orderVO.getBidTime()!=null){
					tv_time.setText(TimeUtils.getDetailTime(orderVO.getBidTime()));
				}else{
					tv_time.setText("");
				}
				ImageUtils.loadBabyImage(iv_good, orderVO.getPostImgUrl(), getContext(),orderVO.getPostId());
				dealOrderStatus(orderVO.getOrderStatus());
			}
		}
		
		
		/**
		 * Each known status sets the pay button, the seal, the status label and the express number
		 * together. For example, status 1 shows the button labelled for payment, and status 3
		 * relabels it for sharing and shows the express info. Any other status changes nothing, so
		 * a recycled row keeps what its previous binding set.
		 */
		private void dealOrderStatus(int status) {
			switch (status) {
			case 1:// 待付款
				tv_expressnum.setVisibility(View.GONE);
				bt_pay.setText("付款");
				tv_status.setVisibility(View.GONE);
				iv_seal.setVisibility(View.GONE);
				bt_pay.setVisibility(View.VISIBLE);
				break;			
			case 2:// 待发货
				tv_expressnum.setVisibility(View.GONE);
				iv_seal.setVisibility(View.VISIBLE);
				iv_seal.setImageResource(R.drawable.seal_has_pay);
				tv_status.setText("待发货");
				tv_status.setBackgroundResource(R.drawable.bg_wait_send);
				bt_pay.setVisibility(View.GONE);
				tv_status.setVisibility(View.VISIBLE);
				break;
			case 3:// 已发货
				iv_seal.setImageResource(R.drawable.seal_has_pay);
				iv_seal.setVisibility(View.VISIBLE);
				tv_status.setText("已发货");
				tv_status.setBackgroundResource(R.drawable.bg_has_send);
				bt_pay.setText("晒单");
				bt_pay.setVisibility(View.VISIBLE);
				tv_status.setVisibility(View.VISIBLE);
				tv_expressnum.setVisibility(View.VISIBLE);
				tv_expressnum.setText(userOrderVO.getExpressInfo());
				break;
			case 10:// 已失效
				iv_seal.setImageResource(R.drawable.seal_invalid);
				iv_seal.setVisibility(View.VISIBLE);
				bt_pay.setVisibility(View.GONE);
				tv_status.setVisibility(View.GONE);
				tv_expressnum.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		@Override
		public void onClick(View v) {
			// A tap on the order area opens the post detail and returns at once, so the second
			// switch handles only the contact and pay buttons.
			switch (v.getId()) {
			case R.id.ll_order:
				PostDetailActivity.toThisActivity(getContext(), userOrderVO.getPostId());
				return;
			}
			switch (v.getId()) {
			case R.id.bt_contect:// 联系卖家
				contect(userOrderVO);
				break;			
			case R.id.bt_pay:// 付款或晒单
				// The label text decides the action, so it must match the text that
				// dealOrderStatus sets for status 1.
				String label = bt_pay.getText().toString();
				if(StringUtils.equals("付款", label)){
					pay(userOrderVO);
				}else{
					shareOrder();
				}				
				break;
			default:
				break;
			
			}
		}			
		
		private void shareOrder() {
			// The image selector opens only when the login check passes.
			if(UserUtils.checkUserLogin(getContext())){
				MultiImageSelectorActivity.toThisActivity(getContext(), "寻宝之旅晒单");
			}
			
		}

		/**
		 * 联系卖家
		 */
		private void contect(UserOrderVO userOrderVO) {
			// Builds a chat target from the order's poster nick, id and avatar, then opens the
			// chat with that user.
			UserInfo userInfo = new UserInfo();
			userInfo.setNick(userOrderVO.getPostNick());
			userInfo.setId(userOrderVO.getPostUserId());
			userInfo.setAvatarUrl(userOrderVO.getPostAvatarUrl());
			RongCloudUtils.toChat(getContext(),userInfo);
		}

		public void pay(UserOrderVO userOrderVO){
			CheckOrderPayActivity.toThisActivity(getContext(), userOrderVO);
		}
	}
}
