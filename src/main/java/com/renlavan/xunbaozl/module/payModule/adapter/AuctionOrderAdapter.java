/*
 * Shows each order as a row: the price, seller nickname, title, order number, time and picture,
 * plus a count badge, and a seal, status tag and action button chosen by order status. Each bound
 * row gets its own click listener holding that row's order and pay button. A tap on the row opens
 * the post detail, a tap on contact opens a chat with the seller, and a tap on the pay button
 * reads the button's current label to pick payment or the share-order image picker. The rows come
 * from the model's list handed to the base adapter at construction.
 */
package com.renlavan.xunbaozl.module.payModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.payModule.activity.CheckOrderPayActivity;
import com.renlavan.xunbaozl.module.payModule.model.UserOrderListModel;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

/**
 * @描述 竞拍列表里面根据不同的id跳转到不同的页面
 * 
 */
public class AuctionOrderAdapter extends BaseRecyclerAdapter<UserOrderVO> {

	public AuctionOrderAdapter(Context context,UserOrderListModel userOrderListModel) {
		// The model's list becomes the adapter's data list, which the item count below reads.
		super(context, userOrderListModel.getList());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.item_order,null));
	}

	@Override
	public int getAdapterItemCount() {
		// The item count is the size of the data list.
		return dataList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final UserOrderVO userOrderVO) {
		//按钮
		Button bt_contect=holder.getView(R.id.bt_contect);
		// Declared final so the listener can read this button's label when it is tapped, not when
		// it is bound.
		final Button bt_pay=holder.getView(R.id.bt_pay);
		//用户昵称
		TextView tv_username = holder.getView(R.id.tv_username);
		//商品详情
		TextView tv_desc=holder.getView(R.id.tv_desc);
		//金额
		TextView tv_price=holder.getView(R.id.tv_num);
		//图片
		ImageView iv_good=holder.getView(R.id.iv_good);
		//订单状态
		TextView tv_status=holder.getView(R.id.tv_status);
		//状态盖章
		ImageView iv_seal=holder.getView(R.id.iv_seal);
		//快递号
		TextView tv_expressnum=holder.getView(R.id.tv_expressnum);
		//时间
		TextView tv_time=holder.getView(R.id.tv_time);
		//订单号
		TextView tv_ordernum=holder.getView(R.id.tv_ordernum);
		//订单列表没一项布局
		LinearLayout ll_order=holder.getView(R.id.ll_order);
		//数量
		TextView tv_count=holder.getView(R.id.tv_count);
		//价格
        tv_price.setText("¥" + userOrderVO.getPrice());
        //竞拍主体的用户名
        tv_username.setText(userOrderVO.getPostNick());
        //商品详情
		tv_desc.setText(userOrderVO.getPostTitle());
        //订单编号
        tv_ordernum.setText("订单号："+userOrderVO.getOrderNum());
        //数量大于1才显示
        if(userOrderVO.getBuyCount()!=null&&userOrderVO.getBuyCount()>1){
        	// The badge shows only for more than one item; for example a count of 3 shows "x 3",
        	// while 1 or null hides it.
        	tv_count.setVisibility(View.VISIBLE);
        	tv_count.setText("x "+userOrderVO.getBuyCount());
        }else{
        	tv_count.setVisibility(View.GONE);
        }
        //添加点击事件
        OnAuctionOrderClickListener onAuctionOrderClickListener=new OnAuctionOrderClickListener(userOrderVO,bt_pay);
        //联系卖家
        bt_contect.setOnClickListener(onAuctionOrderClickListener);
        //付款或晒单
        bt_pay.setOnClickListener(onAuctionOrderClickListener);
        iv_good.setOnClickListener(onAuctionOrderClickListener);
        ll_order.setOnClickListener(onAuctionOrderClickListener);
        //时间
        if(userOrderVO.getBidTime()!=null){
			// A null bid time clears the text so a reused row does not keep the previous order's
			// time.
			tv_time.setText(TimeUtils.getDetailTime(userOrderVO.getBidTime()));
        }else{
        	tv_time.setText("");
        }
		ImageUtils.loadBabyImage(iv_good, userOrderVO.getPostImgUrl(),mContext,userOrderVO.getPostId());
		//根据不同的订单状态显示不同的按钮
		switch (userOrderVO.getOrderStatus()) {
		case 1:
			//未付款
			tv_expressnum.setVisibility(View.GONE);
			// This exact label is what onClick compares against to send the tap to payment.
			bt_pay.setText("付款");
			tv_status.setVisibility(View.GONE);
			iv_seal.setVisibility(View.GONE);
			bt_pay.setVisibility(View.VISIBLE);
			break;
		case 2:
			//已付款
			tv_expressnum.setVisibility(View.GONE);
			iv_seal.setVisibility(View.VISIBLE);
			iv_seal.setImageResource(R.drawable.seal_has_pay);
			tv_status.setText("待发货");
			tv_status.setBackgroundResource(R.drawable.bg_wait_send);
			bt_pay.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
			break;
		case 3:
			//已发货 
			iv_seal.setImageResource(R.drawable.seal_has_pay);
			iv_seal.setVisibility(View.VISIBLE);
			tv_status.setText("已发货");
			tv_status.setBackgroundResource(R.drawable.bg_has_send);
			// Any label other than "付款" sends the tap to shareOrder, so this text routes shipped
			// orders to sharing.
			bt_pay.setText("晒单有礼");
			bt_pay.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.VISIBLE);
			tv_expressnum.setVisibility(View.VISIBLE);
			tv_expressnum.setText(userOrderVO.getExpressInfo());
			break;
		case 10:
			//无效 无效的订单盖上图章即可，不需要部分按钮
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

	/**
	 * @描述 订单列表项的点击事件
	 *
	 */
	class OnAuctionOrderClickListener implements  android.view.View.OnClickListener{
		private UserOrderVO userOrderVO;
		private Button bt_pay;
		/**
		 * One listener per bound row, capturing that row's order and its own pay button.
		 */
		public OnAuctionOrderClickListener(UserOrderVO userOrderVO,Button bt_pay) {
			this.userOrderVO=userOrderVO;
			this.bt_pay=bt_pay;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_order:
				/**
				 * 跳转到拍品详情页面
				 */
				PostDetailActivity.toThisActivity(mContext,userOrderVO.getPostId());
				break;
			case R.id.bt_contect:
				//联系卖家
				contect(userOrderVO);
				break;
			case R.id.bt_pay:
				// The choice depends on the label set during binding. A button bound with status 1
				// reads "付款" and pays; one bound with status 3 reads "晒单有礼" and shares.
				if(StringUtils.equals("付款", bt_pay.getText().toString())){
					pay(userOrderVO);
				}else{
					shareOrder();
				}

				break;
			default:
				break;
			}
		}
	}

	private void shareOrder(){
		// The image picker opens only when the login check passes; otherwise this method opens
		// nothing itself.
		if(UserUtils.checkUserLogin(mContext)){
			MultiImageSelectorActivity.toThisActivity(mContext, "寻宝之旅晒单");
		}
	}

	private void contect(UserOrderVO userOrderVO) {
		// The chat partner is built from the order's post fields: nickname, user id and avatar.
		UserInfo userInfo=new UserInfo();
		userInfo.setNick(userOrderVO.getPostNick());
		userInfo.setId(userOrderVO.getPostUserId());
		userInfo.setAvatarUrl(userOrderVO.getPostAvatarUrl());
		RongCloudUtils.toChat(mContext, userInfo);
	}
	/**
	 * 付款
	 * @param userOrderVO
	 */
	public void pay(UserOrderVO userOrderVO){
		// The payment screen receives the post id, buy count and order number of the tapped order.
		CheckOrderPayActivity.toThisActivity(mContext, userOrderVO.getPostId(), userOrderVO.getBuyCount(), userOrderVO.getOrderNum());
	}
}
