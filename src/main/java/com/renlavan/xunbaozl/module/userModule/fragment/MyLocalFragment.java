/*
 * Shows the signed-in user's personal page: a header filled by MylocalFragmentExt, a list of
 * feature items, and badge dots for unpaid orders, coupons, crowdfunding and new notices. On each
 * resume, the current UserInfo is re-read from UserApi and the header and badges are redrawn, and
 * a coupon request redraws them again when it returns. Items load once after init and again on
 * each pull-to-refresh. The shared userInfo field links these paths, so initState and initExtData
 * rely on initUserDate having stored it first.
 */
package com.renlavan.xunbaozl.module.userModule.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.ext.MylocalFragmentExt;
import com.renlavan.xunbaozl.module.userModule.ui.MylocalItemLayout;

import java.util.List;

public class MyLocalFragment extends BaseFragment{
	private MylocalFragmentExt mylocalFragmentExt;
	/**
	 * Set only by initUserDate when UserApi has a current user, then read by initState and by the
	 * item-load callback.
	 */
	UserInfo userInfo;
	private MylocalItemLayout mylocal_item_layout;
	private BaseSwipeRefreshLayout rl_refresh;
	
	/**
	 * Keys into SharePerferenceHelper; the two flags control whether the new-function badge
	 * appears and whether its shake has already played.
	 */
	public static String NewFunction = "NewFunction";
	public static String HavaShowNewFunction = "HavaShowNewFunction";
	
	/**
	 * 上次剩余宝贝份数数据的记录
	 */
	public static String CrowdfundingTime = "CrowdfundingTime";
	/**
	 * 上次获得优惠券的时间记录
	 */
	public static String CouponTime = "CouponTime";
	/**
	 * 上次获得待付款商品数量的时间记录
	 */
	public static String StayPayTime = "StayPayTime";
	
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.activity_user, container,false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Passing false means the extra showNewFunction call made for the main-screen path is
		// skipped here.
		onfragmentResume(false);
	}
	
	@Override
	public void initContent() {
		super.initContent();
		view.setBackgroundResource(R.color.bg_gray);
		mylocalFragmentExt = new MylocalFragmentExt(this,view);
		mylocal_item_layout = (MylocalItemLayout)view.findViewById(R.id.mylocal_item_layout);
		rl_refresh = (BaseSwipeRefreshLayout)view.findViewById(R.id.rl_refresh);
	}
	
	@Override
	public void afterInit() {
		// Loads items at once and binds pull-to-refresh to the same request, so both paths refill
		// the list the same way.
		requestItem();
		rl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				requestItem();
			}
		});
		super.afterInit();
	}
	
	private void requestItem(){
		// The spinner is stopped in onSuccess and again in onFinal, so it also stops when the
		// request does not succeed.
		UserApi.requestMylocalItem("1", new AutoParserHttpResponseListener<List<Feature>>(){
			@Override
			public void onSuccess(List<Feature> formatMyLocals) {
				initExtData(userInfo);
				mylocal_item_layout.initData(formatMyLocals);
				rl_refresh.setRefreshing(false);
			}
			@Override
			public void onFinal() {
				super.onFinal();
				rl_refresh.setRefreshing(false);
			}
		});
	}
	
	public void onfragmentResume(boolean fromMain){
		// view is null until the layout is inflated, so an early call from the host does nothing.
		if(view!=null){
			initUserDate();
			if(fromMain)
				showNewFunction();
		}
	}
	
	private void showNewFunction(){
		// The badge stays hidden once the NewFunction flag is true; the shake plays only until
		// HavaShowNewFunction is saved.
		if(!SharePerferenceHelper.getBoolean(NewFunction)){
			view.findViewById(R.id.new_function).setVisibility(View.VISIBLE);
			if(!SharePerferenceHelper.getBoolean(HavaShowNewFunction)){
				// Shakes 10px left and right, 60ms per pass; repeat count 5 with REVERSE gives 6
				// passes, about 360ms, starting 1s after the call.
				final TranslateAnimation animation = new TranslateAnimation(-10, 10, 0, 0);
				animation.setDuration(60);
				animation.setRepeatMode(Animation.REVERSE);
				animation.setRepeatCount(5);
				uiHandler.postDelayed(new Runnable(){
					public void run() {
						view.findViewById(R.id.new_function).startAnimation(animation);
						// The flag is saved only after the animation starts, so later calls leave
						// the badge visible but still.
						SharePerferenceHelper.saveBoolean(HavaShowNewFunction,true);	
					}
				}, 1000);
			}
		}
	}
	
	private void initUserDate(){
		UserInfo userInfo = UserApi.getCurrentUserInfo();
		if(userInfo != null){
			this.userInfo = userInfo;
			getUserCoupon();
			initExtData(userInfo);
			showNewFunction();
		}
	}
	
	private void getUserCoupon(){
		// Draws badges from the stored counts first, then again when the coupon request returns.
		initState();
		UserApi.getCoupon(new HttpListener() {
			@Override
			public void onHttpResult(Object object) {
				// Returns early if the fragment was detached while the request ran, since the view
				// and host are no longer usable.
				if(getContext() == null)
					return;
				mylocal_item_layout.refresh();
				initState();
			}
		});
	}
	
	public void initState(){
		TextView stay_pay_point = (TextView)view.findViewById(R.id.stay_pay_point);
		// A null or zero count hides the dot; INVISIBLE keeps its layout space.
		if(userInfo.getStayPayCount()!=null &&userInfo.getStayPayCount()>0){
			stay_pay_point.setText(""+userInfo.getStayPayCount());
			stay_pay_point.setVisibility(View.VISIBLE);
		}else{
			stay_pay_point.setVisibility(View.INVISIBLE);
		}
		TextView coupon_point = (TextView)view.findViewById(R.id.coupon_point);
		if(userInfo.getCouponCount()!=null &&userInfo.getCouponCount()>0){
			coupon_point.setVisibility(View.VISIBLE);
			coupon_point.setText(""+userInfo.getCouponCount());
		}else{
			coupon_point.setVisibility(View.INVISIBLE);
		}
		// The dot shows whenever the stored time differs from the server's. For example, a stored
		// 100 against a server 200 shows it, and a null server time hides it.
		if(userInfo.getCrowdfundingTime()!=null &&SharePerferenceHelper.getLong(CrowdfundingTime)!=userInfo.getCrowdfundingTime()){
			view.findViewById(R.id.crowdfunding_point).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.crowdfunding_point).setVisibility(View.INVISIBLE);
		}
		// Casts the host to MainActivity, so any other host would throw ClassCastException.
		if(UserApi.checkNewNotice()){
			((MainActivity) getContext()).setLocalPoint(true);
		}else{
			((MainActivity) getContext()).setLocalPoint(false);//判断主界面的我的红点
		}
	}
	
	private void initExtData(UserInfo userInfo){
		mylocalFragmentExt.setUserInfo(userInfo);
		mylocalFragmentExt.initHeadData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
