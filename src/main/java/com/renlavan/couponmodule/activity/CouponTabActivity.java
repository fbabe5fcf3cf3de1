package com.renlavan.couponmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.renlavan.couponmodule.fragment.CouponViewPagerFragment;
import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;

public class CouponTabActivity extends ToolbarActivity{

	public static void toThisActivity(Context context){
		Intent intent = new Intent(context,CouponTabActivity.class);
		context.startActivity(intent);
	}

	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_coupontab);
	}

	
	@Override
	protected void initUI() {
		// The fragment is added only when the container does not already hold one; commitAllowingStateLoss still commits after
		// the state is saved, but that commit can be lost on restore.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_coupon_content) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.fl_coupon_content, new CouponViewPagerFragment());
			ft.commitAllowingStateLoss();
		}
	}

	
	@Override
	protected void initData() {
		
	}

}
