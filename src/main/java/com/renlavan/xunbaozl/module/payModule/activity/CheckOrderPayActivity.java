/*
 * Confirms an order before payment for one post and a quantity, with an optional existing order
 * number. The launch helpers put these in the intent, initData reads them, and onResume loads the
 * confirmation data through PayApi. An invalid response shows an empty page. A valid one inflates
 * the main layout once and feeds address, coupon and post to the subviews and the bottom pay bar.
 * Coupon and address picked in other screens come back through onActivityResult, and the pay bar's
 * callbacks show and hide the progress dialog.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.EmptyView;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.payModule.api.PayApi;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.xunbaozl.module.payModule.ui.AddressSelectView;
import com.renlavan.xunbaozl.module.payModule.ui.CouponsSelectView;
import com.renlavan.xunbaozl.module.payModule.ui.OrderCheckItem;
import com.renlavan.xunbaozl.module.payModule.ui.PayBottomBar;

import org.json.JSONObject;

/**
 * The activity listens to the pay bar so it can drive the progress dialog and close when payment
 * succeeds.
 */
public class CheckOrderPayActivity extends ToolbarActivity implements PayBottomBar.OnPayListener {

	private ViewStub vs_main;
	private ViewStub vs_empty;

	private String postId;
	private String orderNum;
	/**
	 * Quantity from the intent; 0 when the extra is absent.
	 */
	private int num;

	private AddressSelectView addressSelectView;
	private OrderCheckItem orderCheckItem;
	private CouponsSelectView couponsSelectView;
	private PayBottomBar payBottomBar;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void toThisActivity(Context context,String postId,int num){
        Intent i = new Intent(context,CheckOrderPayActivity.class);
        i.putExtra("postId",postId);
        i.putExtra("NUM",num);
        context.startActivity(i);
    }
	/**
	 * Passes an existing order number; without it orderNum stays null and getOrder leaves the
	 * order number unset.
	 */
	public static void toThisActivity(Context context,String postId,int num,String orderNum){
		Intent i = new Intent(context,CheckOrderPayActivity.class);
		i.putExtra("postId",postId);
		i.putExtra("NUM",num);
		i.putExtra("ORDERNUM",orderNum);
		context.startActivity(i);
	}
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_checkorderpay);
	}
	@Override
	public void initUI() {
		vs_main = (ViewStub) findViewById(R.id.vs_main);
		vs_empty = (ViewStub) findViewById(R.id.vs_empty);
	}
	@Override
	public void initData() {
		postId = getIntent().getStringExtra("postId");
		num = getIntent().getIntExtra("NUM", 0);
		orderNum = getIntent().getStringExtra("ORDERNUM");
	}

	private void initMainUI(){
		// The null check makes the stub inflate only once, since a ViewStub that has been inflated
		// leaves its parent and cannot inflate again.
		if(addressSelectView == null){
			View mainView = vs_main.inflate();
			addressSelectView = (AddressSelectView) mainView.findViewById(R.id.as_address);
			orderCheckItem = new OrderCheckItem(mainView.findViewById(R.id.ui_ordercheck_item));
			couponsSelectView = new CouponsSelectView(mainView.findViewById(R.id.ui_coupons));
			payBottomBar = new PayBottomBar(mainView.findViewById(R.id.ui_pay_okbar));
			// The address view gets the pay bar so address changes made through it can reach the
			// bar.
			addressSelectView.setPayBottomBar(payBottomBar);
			payBottomBar.setOnPayListener(this);
		}
	}

	public void loadOrderInfo(){
		// Runs on each onResume not flagged by isReturn, so the whole page is rebuilt from the
		// server then.
		PayApi.loadConfirmOrderInfo(postId, orderNum, num, new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getBoolean and getInt throw when the key is missing, which lands in the
					// catch below with nothing drawn.
					boolean isValid = jsonObject.getBoolean("isValid");
					if(!isValid){
						updateEmptyView();
						getProgressDialog().dismiss();
					}else{
						initMainUI();
						JSONObject addressJSONObject = null;
						JSONObject couponJSONObject = null;
						JSONObject postJSONObject = null;
						int buyCount = jsonObject.getInt("buyCount");

						// Address and coupon are optional; when absent, null is passed to their
						// convertFromJson calls.
						if (jsonObject.has("address")) {
							addressJSONObject = jsonObject.getJSONObject("address");
						}
						if (jsonObject.has("coupon")) {
							couponJSONObject = jsonObject.getJSONObject("coupon");
						}
						if (jsonObject.has("post")) {
							postJSONObject = jsonObject.getJSONObject("post");
						}

						//地址
						addressSelectView.initLayout(UserAddressInfo.convertFromJson(addressJSONObject));

						//优惠券
						UserDiscountCoupon userDiscountCoupon = UserDiscountCoupon.convertFromJson(couponJSONObject);
						couponsSelectView.initWithModel(userDiscountCoupon);

						//主帖
						UserOrderVO userOrderVO = getOrder(PostVO.convertObjectFromJson(postJSONObject.toString()), buyCount);
						payBottomBar.setUserOrderVO(userOrderVO);
						payBottomBar.setUserDiscountCoupon(userDiscountCoupon);
						orderCheckItem.initWithModel(userOrderVO);
                        getProgressDialog().dismiss();
					}
				} catch (Exception e) {
					// Any parse or build error only dismisses the dialog and leaves the page as it
					// was.
					e.printStackTrace();
					getProgressDialog().dismiss();
				}
			}
		});
	}

	private void updateEmptyView(){
		getSupportActionBar().setTitle("订单失效");
		// getParent is non-null only before the first inflate, so a repeated invalid response does
		// not inflate twice.
		if (vs_empty.getParent() != null) {
			EmptyView emptyView = (EmptyView) vs_empty.inflate();
			emptyView.setImage(R.drawable.tagdetail_default);
			emptyView.setAlert("订单已失效，请重新下单");
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//使得resume时无需加载
		isReturn = true;
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK){
			// Request code 0 brings back a coupon and 1 an address; other codes and non-OK results
			// are ignored.
			switch (requestCode) {
				case 0:
					setCoupon(data);
					break;
				case 1:
					setAddressInfo(data);
					break;
				default:
					break;
			}
		}
	}

	private void setCoupon(Intent data) {
		// A null intent leaves the current coupon unchanged.
		if(data != null){
			UserDiscountCoupon userDiscountCoupon = (UserDiscountCoupon) data.getSerializableExtra("COUPON");
			couponsSelectView.initWithModel(userDiscountCoupon);

			payBottomBar.setUserDiscountCoupon(userDiscountCoupon);
		}
	}

	private void setAddressInfo(Intent data) {
		// Unlike setCoupon, data is used without a null check.
		UserAddressInfo mUserAddressInfo = (UserAddressInfo) data.getSerializableExtra("ADDRESSINFO");
		addressSelectView.initLayout(mUserAddressInfo);
		payBottomBar.setUserAddressInfo(mUserAddressInfo);
	}

	@Override
	public void onPayStart() {
		getProgressDialog().show(true);
	}

	@Override
	public void onPaySuccess() {
		// Sends code 10000000 through uiHandler before this screen closes.
		uiHandler.postCallback(10000000);
		finish();
        getProgressDialog().dismiss();
	}

	@Override
	public void onPayFail() {
        getProgressDialog().dismiss();

	}

	@Override
	public void onPayCancel() {
        getProgressDialog().dismiss();
	}

	//数据加载标记, 从其他页面返回时不重新加载
	private boolean isReturn;
	@Override
	protected void onResume() {
		super.onResume();
		if(!isReturn){
            getProgressDialog().show();
			loadOrderInfo();
		}
		isReturn = false;
	}

	/**
	 * Copies post fields into a fresh order; the price is the post's own price, not a bid, and the
	 * order number is set only when non-empty.
	 */
	private UserOrderVO getOrder(PostVO postVO,int buyCount){
		UserOrderVO mUserOrderVO = new UserOrderVO();
		if (!StringUtils.isEmpty(orderNum)) {
			mUserOrderVO.setOrderNum(orderNum);
		}
		mUserOrderVO.setPostId(postVO.getId());
		mUserOrderVO.setPostNick(postVO.getNick());
		mUserOrderVO.setPostTitle(postVO.getTitle());
		// getPostImg is dereferenced directly, so the post must carry a main image.
		mUserOrderVO.setPostImgUrl(postVO.getPostImg().getImgUrl());
		mUserOrderVO.setPostAvatarUrl(postVO.getAvatarUrl());
		mUserOrderVO.setBuyCount(buyCount);
		mUserOrderVO.setPrice(postVO.getPrice());
		return mUserOrderVO;
	}

}
