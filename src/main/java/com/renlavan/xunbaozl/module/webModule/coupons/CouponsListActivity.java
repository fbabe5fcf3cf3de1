/*
 * Shows the coupon list web page and, when opened for a result, returns the coupon the page picks.
 * Both starters put a view name into the intent, and the result starter also adds a coupon id.
 * afterInit reads these back and hands them to a CouponseWebClient before it loads the page. A
 * selection arrives through the UI handler under callback id 1001, which initLayout registers and
 * onDestroy discharges. selectCoupon turns that selection into the activity result.
 */
package com.renlavan.xunbaozl.module.webModule.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.payModule.model.UserDiscountCoupon;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebActivity;

public class CouponsListActivity extends BaseWebActivity implements ISynCallback {
	public static final int GET_COUPON = 0;
	public static void toThisActivity(Context context, String viewName) {
		Intent intent = new Intent(context, CouponsListActivity.class);
		intent.putExtra("VIEWNAME", viewName);
		context.startActivity(intent);
	}

	public static void toThisActivityForResult(Activity activity, String viewName, String couponId, int requestcode) {
		Intent intent = new Intent(activity, CouponsListActivity.class);
		intent.putExtra("VIEWNAME", viewName);
		intent.putExtra("COUPONID", couponId);
		activity.startActivityForResult(intent, requestcode);
	}

	@Override
	public void initLayout() {
		super.initLayout();
		uiHandler.registerCallback(this, 1001);
	}
	@Override
	public void initData() {
		afterInit();
	}

	public void afterInit() {
		String viewName = getIntent().getStringExtra("VIEWNAME");
		// couponId is null when the activity is started through toThisActivity, which sets no
		// COUPONID.
		String couponId = getIntent().getStringExtra("COUPONID");
		cw_view.setWebViewClient(new CouponseWebClient(cw_view, viewName, couponId));
		cw_view.loadHtml("https://m2.shop.example/nativeApp/couponList.html");
	}

	@Override
	public void setTopTitle() {
		this.getSupportActionBar().setTitle("优惠券");
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Only id 1001 is acted on, matching the single registration in initLayout.
		switch (ulID) {
		case 1001:
			selectCoupon(param);
			break;
		}
	}
	private void selectCoupon(SyncParam syncParam){
		// A null param or payload is ignored, and the activity stays open.
		if(syncParam != null && syncParam.data != null){
			Object obj = syncParam.data;
			// The payload's toString is parsed as JSON into the coupon that goes back to the
			// caller under COUPON.
			UserDiscountCoupon coupon = UserDiscountCoupon.convertObjectFromJson(obj.toString());
			Intent intent = new Intent();
			intent.putExtra("COUPON", coupon);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.dischargeCallback(1001);
	}
}
