/*
 * Drives the pay button under a single-order checkout screen. The host sets the order, the
 * address, an optional coupon and the leave-word bar. Setting the coupon computes the shown total
 * and the amount in cents. A tap checks for an address, places the order through PayApi with that
 * amount, and on success opens CashierActivity with the resulting order number. A BCCallback is
 * also built that maps SUCCESS, CANCEL and FAIL results to OnPayListener methods on the UI thread.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.api.PayApi;

public class PayBottomBar implements View.OnClickListener {
	
	private Button bt_ok;
	private TextView tv_price_bottom;
	private View view;
	private LeaveWordBar leaveWordBar;
	private OnPayListener onPayListener;
	private UserAddressInfo userAddressInfo;
	private UserDiscountCoupon userDiscountCoupon;
	private UserOrderVO userOrderVO;
	/**
	 * Stays 0.0 until setFinalPrice runs.
	 */
	private Double realPayPrice = 0.0;
	
	private PostVO mPostVO;
	
	public void setLeaveWordBar(LeaveWordBar leaveWordBar) {
		this.leaveWordBar = leaveWordBar;
	}

	public PayBottomBar(View view){
		this.view = view;
		bt_ok = (Button) view.findViewById(R.id.bt_ok);
		tv_price_bottom = (TextView) view.findViewById(R.id.tv_price_bottom);
		bt_ok.setOnClickListener(this);
		initCallBack();
	}

	public void setOnPayListener(OnPayListener onPayListener) {
		this.onPayListener = onPayListener;
	}

	public void setUserAddressInfo(UserAddressInfo userAddressInfo) {
		this.userAddressInfo = userAddressInfo;
	}
	/**
	 * Only this setter recomputes the total, so setUserOrderVO has to be called first. With no
	 * order set, the recompute changes nothing.
	 */
	public void setUserDiscountCoupon(UserDiscountCoupon userDiscountCoupon) {
		this.userDiscountCoupon = userDiscountCoupon;
		setFinalPrice();
	}

	@Override
	public void onClick(View v) {
		// Disabled before the checks so repeated taps cannot place the order twice. It is enabled
		// again when the address is missing or when the order call succeeds.
		bt_ok.setEnabled(false);
		checkOrderInfo();
	}
	
	// realPayPrice is kept in cents; the minimum charge is one cent
	private void setFinalPrice(){
		if (userOrderVO != null) {
			if (userDiscountCoupon == null) {
				tv_price_bottom.setText("¥" + PriceUtils.getDisplayPrice(userOrderVO.getPrice()*userOrderVO.getBuyCount()));
				realPayPrice = (userOrderVO.getPrice()*userOrderVO.getBuyCount())*100;
			}else {
				// Example: price 10.5 and count 2 give 21. A coupon of 5 shows ¥16.00 and stores
				// 1600, while a coupon of 21 or more falls to the one-cent minimum.
				if (userDiscountCoupon.getPrice() >= userOrderVO.getPrice()*userOrderVO.getBuyCount()) {
					tv_price_bottom.setText("¥0.01");
					realPayPrice = 1.0;
				}else {
					tv_price_bottom.setText("¥" + PriceUtils.getDisplayPrice(userOrderVO.getPrice()*userOrderVO.getBuyCount()-userDiscountCoupon.getPrice()));
					realPayPrice = ((userOrderVO.getPrice()*userOrderVO.getBuyCount()-userDiscountCoupon.getPrice())*100);
				}
				
			}
		}
	}
	public void setUserOrderVO(UserOrderVO userOrderVO) {
		this.userOrderVO = userOrderVO;
	}
	
	public void setPostVO(PostVO postVO){
		this.mPostVO = postVO;
	}

	private void checkOrderInfo(){
		if (userAddressInfo == null) {
			ToastUtil.showToast("请选择收货地址");
			bt_ok.setEnabled(true);
		}else {
			validOrder();
		}
	}
	
	private void validOrder(){
		if(userOrderVO != null){
			String couponId = null;
			if (userDiscountCoupon != null) {
				couponId = userDiscountCoupon.getId();
			}
			String words = "";
			if (leaveWordBar != null) {
				words = leaveWordBar.getLeaveWords();
			}
			// Rounded to the nearest whole cent before the int cast.
			double price = realPayPrice;
			// The server receives the cent amount, the buy count, the address id and the coupon
			// id, which is null when there is no coupon.
			PayApi.placeOrder(words,userOrderVO.getOrderNum(), userOrderVO.getPostId(),(int)Math.round(price), userOrderVO.getBuyCount(), userAddressInfo.getId(), couponId, new AutoParserHttpResponseListener<UserOrderVO>() {
				
				@Override
				public void onSuccess(UserOrderVO data) {
					if(data != null){
						// A non-empty order number from the server replaces the local one, so the
						// cashier gets the number the server assigned.
						if (!StringUtils.isEmpty(data.getOrderNum())) {
							userOrderVO.setOrderNum(data.getOrderNum());
						}
					}
					bt_ok.setEnabled(true);
					forwardToCashier();
				}

				@Override
				public void onFailed(ResponseMessageBean bean) {
					super.onFailed(bean);
					// On failure the button is grayed and left disabled.
					bt_ok.setBackgroundResource(R.color.gray_level_2);
					bt_ok.setEnabled(false);
				}

			});
		}
		
	}
	
	private void forwardToCashier(){
		String statisticsType = null;
		// Type 2 orders report 5. Otherwise, post auction types 1 and 3 report 3 and 4, and any
		// other case passes null.
		if (userOrderVO.getType() == 2){
			statisticsType = "5";
		}else {
			if (mPostVO != null) {
				if (mPostVO.getAuctionType() == 1) {
					statisticsType = "3";
				}else if (mPostVO.getAuctionType() == 3) {
					statisticsType = "4";
				}
			}
		}
		double price = realPayPrice;
		// Rounded the same way as the amount sent to placeOrder, so both calls use the same cents.
		CashierActivity.toThisActivity(view.getContext(), userOrderVO.getOrderNum(), userOrderVO.getPostTitle(), 4, (int)Math.round(price),statisticsType);
	}

	public interface OnPayListener{
		public void onPayStart();
		public void onPaySuccess();
		public void onPayCancel();
		public void onPayFail();
	}
	
	private BCCallback callback;
	
	private void initCallBack(){
		final UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		callback = new BCCallback() {
			@Override
			public void done(final BCResult bcResult) {
				final BCPayResult bcPayResult = (BCPayResult) bcResult;
				uiHandler.runOnUiThread(new Runnable() {
					public void run() {
						String result = bcPayResult.getResult();
						// Results other than the three known strings are ignored. On success, the
						// listener fires 3 s after the toast.
						switch (result) {
						case "SUCCESS":
							ToastUtil.showToast("支付成功");
							uiHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(onPayListener != null)
										onPayListener.onPaySuccess();
								}
							}, 3000);
							break;
						case "CANCEL":
							ToastUtil.showToast("取消支付");
							if(onPayListener != null)
								onPayListener.onPayCancel();
							break;
						case "FAIL":
							ToastUtil.showToast("支付失败, 原因: " + bcPayResult.getErrMsg() + ", " + bcPayResult.getDetailInfo());
							if(onPayListener != null)
								onPayListener.onPayFail();
							break;
						default:
							break;
						}
					}
				});
			}
		};
	}
	
}
