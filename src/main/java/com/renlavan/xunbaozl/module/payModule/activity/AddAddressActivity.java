/*
 * Form screen that either creates a new delivery address or edits one passed in under the
 * "ADDRESSINFO" extra. When the extra is present, initData fills the form, changes the title and
 * sets isUpdate, so the save menu item sends an update carrying the original id. Without the
 * extra, the same button sends a new address. Both requests go through PayApi, and the screen
 * closes only when the request succeeds.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.api.PayApi;
import com.renlavan.xunbaozl.module.payModule.ui.EditAddressView;

/**
 * @类名 AddAddressActivity
 * @描述 添加地址
 */
public class AddAddressActivity extends ToolbarActivity {

    private EditAddressView editAddressView;

	/**
	 * The address passed in for editing; only its id is reused, copied onto the form data when
	 * updating.
	 */
	private UserAddressInfo userAddressInfo;

	/**
	 * True only when an address was passed in, and it decides which request the save item sends.
	 */
	private boolean isUpdate;

	public static void toThisActivity(Context context, UserAddressInfo userAddressInfo) {
		Intent intent = new Intent(context,AddAddressActivity.class);
		intent.putExtra("ADDRESSINFO", userAddressInfo);
		context.startActivity(intent);
	}

	public static void toThisActivity(Context context) {
		Intent intent = new Intent(context,AddAddressActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Opens the screen in create mode, since no address extra is added.
	 */
	public static void toThisActivityForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context,AddAddressActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public void initLayout() {
		setContentView(R.layout.activity_address);
	}

	public void initUI() {
		// Wraps the included address layout; initData depends on this view already existing.
		editAddressView = new EditAddressView(findViewById(R.id.ui_edit_address));
	}

	private void saveAddress(){
		final UserAddressInfo userAddressInfo = editAddressView.getAddressInfo();
		// When the form returns null, nothing is sent and the screen stays open.
		if(userAddressInfo != null){
			PayApi.saveAddress(userAddressInfo, new DefaultHttpResponseHandler() {
				@Override
				public void onSuccess(String data) {
					ToastUtil.showToast("保存成功");
					// Only a successful response closes the screen; failures are left to
					// DefaultHttpResponseHandler.
					finish();
				}
			});
		}
	}
	private void updateAddress(){
		final UserAddressInfo userAddressInfo = editAddressView.getAddressInfo();
		if(userAddressInfo != null){
			// Puts the edited record's id on the fresh form data so the update targets that
			// record.
			userAddressInfo.setId(this.userAddressInfo.getId());
			PayApi.updateAddress(userAddressInfo,new DefaultHttpResponseHandler() {
				@Override
				public void onSuccess(String data) {
					ToastUtil.showToast("保存成功");
					finish();
				}
			});
		}
	}

	public void initData() {
		// Absent in create mode, which leaves isUpdate false and keeps the default title and an
		// empty form.
		userAddressInfo = (UserAddressInfo)getIntent().getSerializableExtra("ADDRESSINFO");
		if(userAddressInfo != null){
			isUpdate = true;
			getSupportActionBar().setTitle("编辑收货地址");
			editAddressView.initWithModel(userAddressInfo);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_save:
				if(!isUpdate) {
					saveAddress();
				}else{
					updateAddress();
				}
				break;
			default:
				break;
		}
		// Reports every item as handled, including ids this method ignores.
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_addaddress, menu);
		return true;
	}

}
