/*
 * Binds the action row under one address entry (set as default, edit, delete) to a
 * UserAddressInfo. It is built from either a plain View or a recycler ViewHolder, and
 * initWithModel must then supply the model, because toggleDefaultAddress and onClick read
 * userAddressInfo without a null check. Tapping the check row marks the address as default in the
 * model and on screen, and then sends PayApi.setDefault. Delete asks for confirmation, calls
 * PayApi.deleteAddress, and reports only a successful response through OnDeleteListener. Edit
 * opens AddAddressActivity with the current model.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.activity.AddAddressActivity;
import com.renlavan.xunbaozl.module.payModule.api.PayApi;

public class AddressBottomBar implements View.OnClickListener{
	private Context context;
	private UserAddressInfo userAddressInfo;
	private LinearLayout ll_check;
	private ImageView iv_address_check;
	private TextView tv_tip;
	private LinearLayout ll_edit;
	private LinearLayout ll_delete;
	private OnDefaultAdressSetListener onDefaultAdressSetListener;
	/**
	 * A null view leaves every field null and registers no click listeners. Otherwise the check,
	 * edit and delete rows all route to onClick.
	 */
	public AddressBottomBar(View view){
		if(view != null){
			context = view.getContext();
			ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
			iv_address_check = (ImageView) view.findViewById(R.id.iv_address_check);
			tv_tip = (TextView) view.findViewById(R.id.tv_tip);
			ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
			ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
			ll_edit.setOnClickListener(this);
			ll_delete.setOnClickListener(this);
			ll_check.setOnClickListener(this);
		}
	}
	/**
	 * Does the same lookups through ViewHolder.getView, taking the context from the item view, so
	 * one bar can be bound per recycler row.
	 */
	public AddressBottomBar(ViewHolder viewHolder){
		if(viewHolder != null){
			context = viewHolder.itemView.getContext();
			ll_check = (LinearLayout) viewHolder.getView(R.id.ll_check);
			iv_address_check = (ImageView) viewHolder.getView(R.id.iv_address_check);
			tv_tip = (TextView) viewHolder.getView(R.id.tv_tip);
			ll_edit = (LinearLayout) viewHolder.getView(R.id.ll_edit);
			ll_delete = (LinearLayout) viewHolder.getView(R.id.ll_delete);
			ll_edit.setOnClickListener(this);
			ll_delete.setOnClickListener(this);
			ll_check.setOnClickListener(this);
		}
	}
	
	/**
	 * A null model is ignored and any earlier model is kept. Otherwise the icon and label are
	 * drawn from the model's own default flag.
	 */
	public void initWithModel(UserAddressInfo userAddressInfo){
		if(userAddressInfo != null){
			this.userAddressInfo = userAddressInfo;
			toggleDefaultAddress(userAddressInfo.getIsDefault());
		}
	}
	/**
	 * Writes the flag into the model before updating the icon and label. Only 0 counts as not
	 * default, so a flag of 2 would still show the check icon and "默认地址".
	 */
	public void toggleDefaultAddress(int isDefault){
		userAddressInfo.setIsDefault(isDefault);
		if(isDefault == 0){
			iv_address_check.setImageResource(R.drawable.pay_address_uncheck);
			tv_tip.setText("设为默认地址");
		}else{
			iv_address_check.setImageResource(R.drawable.pay_address_check);
			tv_tip.setText("默认地址");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check:
			// Only an exact 1 stops here. In that case the listener is not called and no request
			// is sent.
			if(userAddressInfo.getIsDefault() == 1){
				return;
			}
			// The listener runs before the flag changes and before the request goes out, so it is
			// called whatever the server later answers.
			if(onDefaultAdressSetListener != null){
				onDefaultAdressSetListener.onSet();
			}
			userAddressInfo.setIsDefault(1);
			toggleDefaultAddress(1);
			setDefault();
			break;
		case R.id.ll_delete:
			delete();
			break;
		case R.id.ll_edit:
			AddAddressActivity.toThisActivity(context,userAddressInfo);
			break;
		default:
			break;
		}
	}	
	public static interface  OnDefaultAdressSetListener{
		public void onSet();
	}
	public void setOnDefaultAdressSetListener (OnDefaultAdressSetListener onDefaultAdressSetListener){
		this.onDefaultAdressSetListener = onDefaultAdressSetListener;
	}
	/**
	 * The screen is updated before this request is sent. The success callback does nothing, so
	 * nothing further changes when the response arrives.
	 */
	private void setDefault(){
		if(userAddressInfo != null){
			PayApi.setDefault(userAddressInfo.getId(), new DefaultHttpResponseHandler(){
				@Override
				public void onSuccess(String data) {
				}});
		}
	}
	private void delete(){
		// Nothing is sent until the dialog's confirm button is pressed. Cancel does nothing.
		DialogUtils.showConfirmDialog("是否删除？", context, new DialogCallBack() {
			@Override
			public void okCallback() {
				PayApi.deleteAddress(userAddressInfo.getId(), new DefaultHttpResponseHandler(){
					@Override
					public void onSuccess(String data) {
						// The listener is called only from onSuccess, so the entry can be removed
						// once the server has accepted the delete.
						if(onDeleteListener != null){
							onDeleteListener.onDelete();
						}
					}});
			}
			@Override
			public void cancelCallback() {
			}
		});
	}
	private OnDeleteListener onDeleteListener;
	public void setOnDeleteListener(OnDeleteListener onDeleteListener){
		this.onDeleteListener = onDeleteListener;
	}
	public static interface OnDeleteListener{
		public void onDelete();
	}
}
