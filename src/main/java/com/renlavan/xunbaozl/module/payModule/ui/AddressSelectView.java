/*
 * Checkout header that shows either the chosen delivery address or an "add address" prompt,
 * switching between two inflated layouts. initLayout first passes the address, even a null one, to
 * the PayBottomBar, if one was set earlier through setPayBottomBar. Tapping anywhere on the view
 * opens AddressListActivity for a result with request code 1, and passes the shown address id when
 * there is one. getAddressId returns that same id, or null when no address is held.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.listactivity.AddressListActivity;

public class AddressSelectView extends FrameLayout implements View.OnClickListener{
	private TextView tv_username;
	private TextView tv_phone;
	private TextView tv_address;
	private UserAddressInfo userAddressInfo;
	private PayBottomBar payBottomBar;
	
	
	public void setPayBottomBar(PayBottomBar payBottomBar) {
		this.payBottomBar = payBottomBar;
	}
	public AddressSelectView(Context context) {
		super(context);
		init();
	}
	public AddressSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOnClickListener(this);
	}
	
	/**
	 * 当发现没有收获地址时，显示不带地址的选择框。收获地址存在时，显示后面带箭头的选择框。（没有收获地址时显示的是“添加收获地址”）
	 * 因此多一个UserAddressInfo的参数，若参数为空时，显示不带地址的选择框。
	 */
	public void initLayout(UserAddressInfo userAddressInfo){
		// The address is forwarded before any layout work, so the bottom bar also receives null
		// when the prompt layout is shown.
		if(payBottomBar != null){
			payBottomBar.setUserAddressInfo(userAddressInfo);
		}
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		if(userAddressInfo == null){
			removeAllViews();
			mInflater.inflate(R.layout.ui_no_address_select, this);
			// Clearing tv_phone marks the address layout as no longer inflated, so the next
			// non-null call inflates it again.
			tv_phone = null;
			this.userAddressInfo = null;
		}else{
			//当发现有收获地址时，显示带箭头的选择框。
			if(tv_phone == null){
				removeAllViews();
				mInflater.inflate(R.layout.ui_default_address_select, this);
				initContent();
			}
			initWithModel(userAddressInfo);
		}
	}
	
	private void initContent(){
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView)findViewById(R.id.tv_address);
	}
	
	public void initWithModel(UserAddressInfo userAddressInfo){
		// When the area is missing, the method returns without storing the model, so getAddressId
		// keeps returning the previous id or null.
		if(userAddressInfo == null||userAddressInfo.getArea() == null){
			return;
		}
		this.userAddressInfo = userAddressInfo;
		
		if(tv_address != null){
			// Dashes are removed from the area before the detail is appended. For example, area
			// "A-B" with detail "C" becomes "收货地址：ABC".
			String address = "收货地址：" + userAddressInfo.getArea().replace("-", "") + userAddressInfo.getDetailAddress();
			tv_address.setText(address);
		}
	
		if(tv_username != null){
			tv_username.setText(userAddressInfo.getConsignee());
		}
		
		if(tv_phone != null){
			tv_phone.setText(userAddressInfo.getTelephone());
		}
		
	}
	
	/**
	 * 跳转到地址列表，并把当前地址的id传递过去
	 */
	@Override
	public void onClick(View v) {
		if(userAddressInfo == null){
			// The cast requires this view to be hosted directly in an Activity context.
			AddressListActivity.toThisActivityForResult((Activity) getContext(), 1);
		}else{
			AddressListActivity.toThisActivityForResult((Activity) getContext(), 1,userAddressInfo.getId());
		}
		
	}
	
	public String getAddressId(){
		return userAddressInfo != null ? userAddressInfo.getId() : null;
	}
}
