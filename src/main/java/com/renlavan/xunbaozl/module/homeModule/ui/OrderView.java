/*
 * Shows one order in a list and runs its actions. initFeatureData reads the UserOrderVO from the
 * Feature and turns the Feature's flag into a buyer, seller or admin identity. That identity
 * chooses the counterpart shown, the status text, the setup passed to OrderUtils for the buttons
 * and where the header click leads, and one row is then built per ordered post. onClick hands each
 * click to OrderUtils first, then handles confirm, refund, delete and admin actions itself, mostly
 * by a server request that on success asks OrderActivity to refresh when this view sits inside
 * one.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.ordermodule.OrderPostItemView;
import com.renlavan.ordermodule.OrderUtils;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.ordermodule.activity.OrderDetailActivity;
import com.renlavan.ordermodule.dialog.ConfirmDialog;
import com.renlavan.ordermodule.dialog.ConfirmEditDialog;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.walletmodule.activity.PaySuccessActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.FundType;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderView extends FeatureView implements View.OnClickListener {
	/**
	 * Order from the latest bind; onClick and the parameter builders all read it, so every action
	 * applies to whatever was bound last.
	 */
	private UserOrderVO userOrderVO;
	/**
	 * 0:普通买家，1:普通卖家，2:管理员权限
	 */
	private int identity = 0;
	private LinearLayout mLlBaby;
	public OrderView(Context context) {
		super(context);
	}

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_order_view, this);
	}

	@Override
	public void initFeatureData(Feature feature) {
		UserOrderVO userOrderVO = (UserOrderVO)feature.getData();  
		this.userOrderVO = userOrderVO;
		if(userOrderVO != null){
			mLlBaby = (LinearLayout)findViewById(R.id.ll_baby);
			// A null flag counts as buyer; a flag matching none of the three strings leaves
			// identity as it was, which is 0 on a first bind.
			if(feature.getFlag() == null || "买家".equals(feature.getFlag())){
				identity = 0;
			}else if("卖家".equals(feature.getFlag())){
				identity = 1;
			}else if("管理员".equals(feature.getFlag())){
				identity = 2;
			}
			// Called after identity is set because it passes identity on to OrderUtils.
			initButton(userOrderVO);
			// Buyers see the shop name and a shop icon; sellers and admins see the customer's nick
			// and a user icon.
			if(identity == 0){
				((TextView) findViewById(R.id.tv_name)).setText(userOrderVO.getShopName());
				((ImageView) findViewById(R.id.iv_order_user)).setImageResource(R.drawable.order_shop);
			}else{
				if(userOrderVO.getCustomer() != null){
					((TextView) findViewById(R.id.tv_name)).setText(userOrderVO.getCustomer().getNick());
				}
				((ImageView) findViewById(R.id.iv_order_user)).setImageResource(R.drawable.order_user);
			}
			((TextView) findViewById(R.id.tv_payPrice)).setText(userOrderVO.getStringPayPrice());
			((TextView) findViewById(R.id.tv_state)).setText(OrderUtils.getOrderStatusName(userOrderVO,identity));
			if(identity == 0){
				findViewById(R.id.ll_shopname).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ShopActivity.toThisActivity(getContext(), userOrderVO.getPostUserId());
					}
				});
			}else{
				// With no customer, no listener is set for sellers or admins.
				if(userOrderVO.getCustomer() != null){
					findViewById(R.id.ll_shopname).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							OtherUserActivity.toThisActivity(getContext(), userOrderVO.getCustomer().getId());
						}
					});
				}
			}
			initLLBaby(userOrderVO);
		}
	}

	private void initLLBaby(final UserOrderVO userOrderVO) {
		LogUtils.d(getClass().getSimpleName(), "initLLBaby() called with: userOrderVO = [" + userOrderVO + "]");
		// Clearing first stops rows from piling up when the same view is bound again.
		mLlBaby.removeAllViews();
		if(userOrderVO == null || userOrderVO.getPostList() == null || userOrderVO.getPostList() == null){
			return;
		}
		// Null entries are skipped; each row gets the order status, and a click on it opens the
		// order detail with the order number and the identity current at click time.
		for (OrderPost orderPost : userOrderVO.getPostList()) {
			if(orderPost != null){
				OrderPostItemView orderPostItemView = new OrderPostItemView(getContext());
				orderPostItemView.initData(orderPost, userOrderVO.getOrderStatus());
				orderPostItemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						OrderDetailActivity.toThisActivity(getContext(),userOrderVO.getOrderNum() , identity);
					}
				});

				mLlBaby.addView(orderPostItemView);
			}
		}
	}

	private void initButton(UserOrderVO userOrderVO) {
		OrderUtils.initViewButton(this, userOrderVO, identity, this);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onClick(final View v) {
		// Every click passes through OrderUtils.OrderClick before the switch, so ids not listed
		// below are handled there if at all.
		OrderUtils.OrderClick(v, userOrderVO);

		switch (v.getId()) {
		case R.id.tv_confirm:
			// The request is sent only from the dialog's right button, and the dialog is dismissed
			// only in onSuccess, so it stays open after a failed request.
			final ConfirmDialog confirmDoodsDialog = new ConfirmDialog(getContext(), "确定确认收货吗");
			confirmDoodsDialog.show();
			confirmDoodsDialog.setRightListener(new OnClickListener() {
				@Override
				public void onClick(View v2) {
					RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/order/confirmReceipt", null, null, getConfirmGoodsParams(),new DefaultHttpResponseHandler() {
						@Override
						public void onSuccess(String data) {
							if (getContext() instanceof OrderActivity){

								TWHandler.getInstance().postCallback("OrderActivity_refresh");
							}
							ToastUtil.showToast("确认收货成功");
							confirmDoodsDialog.dismiss();
						}
					});
				}
			});
			break;
		case R.id.tv_no_refund_goods:
			// OrderUtils performs the action and reports back; only a non-null true triggers the
			// refresh.
			OrderUtils.adminNotRefundGoods(getContext(), userOrderVO.getOrderNum(), new MethodCallBack<Boolean>() {
				@Override
				public void callback(Boolean object) {
					if(object != null && object){
						if (getContext() instanceof OrderActivity){
							TWHandler.getInstance().postCallback("OrderActivity_refresh");
						}
					}
				}
			});
			break;
		case R.id.tv_refund_goods:
			// Only the admin identity gets this dialog; for other identities the click does
			// nothing beyond OrderClick.
			if(identity == 2){
				final ConfirmEditDialog refund_goods = new ConfirmEditDialog(getContext(), "请输入退款金额");
				refund_goods.show();
				refund_goods.setRightListener(new OnClickListener() {
					@Override
					public void onClick(View v2) {
						// The entered amount is read as a String from the clicked button's tag; an
						// empty value shows a prompt and sends nothing.
						if(StringUtils.isEmpty((String)v2.getTag())){
							ToastUtil.showToast("请输入退款金额");
						}else{
							RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "manage/order/cancelOrder", null, null, getrefundGoodsParams((String)v2.getTag()),new DefaultHttpResponseHandler() {
								@Override
								public void onSuccess(String data) {
									if (getContext() instanceof OrderActivity) {
										TWHandler.getInstance().postCallback("OrderActivity_refresh");
									}
									ToastUtil.showToast("退货成功");
									refund_goods.dismiss();
								}
							});
						}
					}
				});
			}
			break;
		case R.id.tv_delete:
			final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "删除后将无法恢复，确定删除？");
			// Deletion is confirmed first; the order goes out as orderNum and the dialog closes
			// only on success.
			confirmDialog.setRightListener(new OnClickListener() {
				@Override
				public void onClick(View v2) {
					RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/deleteOrder", null, null, getDeleteOrderParams(),new DefaultHttpResponseHandler() {
						@Override
						public void onSuccess(String data) {
							if (getContext() instanceof OrderActivity) {
								TWHandler.getInstance().postCallback("OrderActivity_refresh");
							}
							ToastUtil.showToast("删除成功");
							confirmDialog.dismiss();
						}
					});
				}
			}).show();
			break;
		case R.id.tv_user_refund:
			OrderUtils.userRefund(getContext(), userOrderVO.getOrderNum(), new MethodCallBack<Boolean>() {
				@Override
				public void callback(Boolean object) {
					if(object != null && object){
						// The clicked button is hidden once the refund succeeds, which is why v is
						// declared final.
						v.setVisibility(GONE);
						if (getContext() instanceof OrderActivity){
							TWHandler.getInstance().postCallback("OrderActivity_refresh");
						}
					}
				}
			});
			break;
		case R.id.tv_refund:
			// Status 15 and status 16 take separate paths; for any other status this case does
			// nothing here.
			if(userOrderVO.getOrderStatus() == 15){
				((BaseActivity)getContext()).getProgressDialog().show();
				// The progress dialog comes from the hosting activity, so this path requires a
				// BaseActivity context; it is dismissed in onSuccess and again in onFinal, which
				// also covers failures.
				RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "manage/order/refund", null, null,
						getmanageRefundParams(), new DefaultHttpResponseHandler() {
							@Override
							public void onSuccess(String data) {
								((BaseActivity)getContext()).getProgressDialog().dismiss();
								if (getContext() instanceof OrderActivity){
									TWHandler.getInstance().postCallback("OrderActivity_refresh");
								}
								// Falls back to "0" when the response is not a JSON object or
								// lacks a refund field; the value is handed to PaySuccessActivity.
								String price = "0";
								try {
									price = new JSONObject(data).getString("refund");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								PaySuccessActivity.toThisActivity(getContext(), 2 , price , null);
								TWHandler.getInstance().postCallback("OrderActivity_refresh");

							}

							@Override
							public void onFinal() {
								super.onFinal();
								((BaseActivity)getContext()).getProgressDialog().dismiss();
							}
						});
			}
			if(userOrderVO.getOrderStatus() == 16){
				// Refund money is scaled by 100 and rounded rather than truncated, so a product a
				// hair under a whole number, such as 1233.9999, becomes 1234 instead of 1233.
				CashierActivity.toThisActivity(getContext(), FundType.FUNDTYPE_6.getValue(), (int)Math.round(userOrderVO.getRefundMoney() * 100),userOrderVO.getOrderNum(), userOrderVO.getPostTitle()+"退款");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 接口参数
	 */
	private HashMap<String, Object> getDeliverGoodsParams(String deliverNum) {
		// Body holding the order number and the given express info string.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderNum", userOrderVO.getOrderNum());
		params.put("expressInfo", deliverNum);
		return params;
	}

	/**
	 * Each builder makes a new map keyed by orderNum, read from the current userOrderVO at call
	 * time.
	 */
	private HashMap<String, Object> getDeleteOrderParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderNum", userOrderVO.getOrderNum());
		return params;
	}

	/**
	 * The admin-entered amount is sent as the raw string, without parsing.
	 */
	private HashMap<String, Object> getrefundGoodsParams(String text) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderNum", userOrderVO.getOrderNum());
		params.put("refundMoney", text);
		return params;
	}



	public HashMap<String ,Object> getConfirmGoodsParams(){
		HashMap<String ,Object> hashMap = new HashMap<String ,Object>();
		hashMap.put("orderNum",userOrderVO.getOrderNum());
		return hashMap;
	}
	public HashMap<String ,Object> getmanageRefundParams(){
		HashMap<String ,Object> hashMap = new HashMap<String ,Object>();
		hashMap.put("orderNum",userOrderVO.getOrderNum());
		return hashMap;
	}
}
