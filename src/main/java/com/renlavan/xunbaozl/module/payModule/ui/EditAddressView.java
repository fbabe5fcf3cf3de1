/*
 * Helper for the four fields of an address form: name, phone, detail and area. initWithModel fills
 * the fields from an existing address. Tapping the area field opens CitySelectDialog, and the
 * chosen entry's tag is written into that field. getAddressInfo checks the fields in order and
 * returns a new UserAddressInfo, or null after a toast that names the first failed check.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.view.View;
import android.widget.EditText;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.dialog.CitySelectDialog;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;

public class EditAddressView implements View.OnFocusChangeListener{
	private UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
	private EditText et_username;
	private EditText et_phone;
	private EditText et_address;
	private EditText et_area;
	private CitySelectDialog citySelectDialog;
	
	
	public EditAddressView(View v){
		et_username = (EditText) v.findViewById(R.id.et_username);
		et_phone = (EditText) v.findViewById(R.id.et_phone);
		et_address = (EditText) v.findViewById(R.id.et_address_info);
		et_area = (EditText) v.findViewById(R.id.et_area);
		et_area.setOnFocusChangeListener(this);
		et_username.setOnFocusChangeListener(this);
		et_phone.setOnFocusChangeListener(this);
		et_area.setOnFocusChangeListener(this);
		// The tag of the clicked entry is cast to String and replaces the area text, so each
		// entry's tag has to be a String.
		citySelectDialog = new CitySelectDialog(et_area.getContext()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_area.setText((String) v.getTag());	
			}
		});
		et_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current area text is passed to the dialog each time it is shown.
				citySelectDialog.show(et_area.getText().toString());
			}
		});
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.et_username:
			break;
		default:
			break;
		}
	}
	public UserAddressInfo getAddressInfo(){
		UserAddressInfo info = null;
		// If any field was not found in the layout, the method returns null without showing a
		// toast.
		if(et_username == null || et_address == null || 	et_phone == null || et_area == null){
			return info;
		}
		// Only the name has newline characters removed; the other fields are used as typed.
		String userName = StringUtils.removeNewlineChar(et_username.getText().toString());
		String phone = et_phone.getText().toString();
		String address = et_address.getText().toString();
		String area = et_area.getText().toString();
		// The checks run in this order: name, phone present, phone format, detail, area. Only one
		// toast appears, so a form with a valid name and phone but an empty detail and area shows
		// just "请输入详细信息".
		if(StringUtils.isEmpty(userName)){
			ToastUtil.showToast("请输入您的姓名");
		}else if(StringUtils.isEmpty(phone)){
			ToastUtil.showToast("请输入您的手机号码");
		}else if(!StringUtils.isMobileNO(phone)){
			ToastUtil.showToast("请输入正确的手机号码");
		}else if(StringUtils.isEmpty(address)){
			ToastUtil.showToast("请输入详细信息");
		}else if(StringUtils.isEmpty(area)){
			ToastUtil.showToast("请选择所在区域");
		}else{
			// The constructor takes name, phone, area and detail, in that order.
			info = new UserAddressInfo(userName,phone,area,address);
		}
		return info;
	}
	public void initWithModel(UserAddressInfo userAddressInfo) {
		// A null model leaves the fields as they were.
		if(userAddressInfo != null){
			et_address.setText(userAddressInfo.getDetailAddress());
			et_username.setText(userAddressInfo.getConsignee());
			et_phone.setText(userAddressInfo.getTelephone());
			et_area.setText(userAddressInfo.getArea());
		}
	}
	
}
