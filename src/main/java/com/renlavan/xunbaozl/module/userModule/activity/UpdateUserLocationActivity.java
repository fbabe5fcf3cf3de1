/*
 * Edits the user's address, starting from the UserInfo passed under "user". The address can change
 * through a CityPicker selection or through the current-location row, which calls
 * UserApi.getCurrentLocation. Save sends the address with controller.saveAddress behind a progress
 * dialog. Because initController registered this activity with uiHandler for id 415, onSynCalled
 * then dismisses the dialog and finishes.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.controller.UpdateUserLocationController;
import com.renlavan.twbase.ui.CityPicker;

public class UpdateUserLocationActivity extends ToolbarActivity implements ISynCallback {

	private CityPicker cityPicker;
	private UpdateUserLocationController controller = null;
	private static Handler handler;
	private String address = null;
	private UserInfo userInfo;
	private LinearLayout ll_get_location;
	private TextView tv_address;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_updateuserlocation);
	}

	public void initController() {
		controller = new UpdateUserLocationController(this);
		// Subscribes to id 415, which onSynCalled handles to end the save.
		uiHandler.registerCallback(this, 415);
	}

	@Override
	public void initUI() {
		initController();
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_get_location = (LinearLayout) findViewById(R.id.ll_get_location);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		userInfo = (UserInfo) bundle.getSerializable("user");
		tv_address.setText(userInfo.getAddress());
		afterInit();
	}

	public void afterInit() {
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

			public void selected() {
				// On the first selection, seeds address from the stored address, or "" when there
				// is none, so the comparison below has a baseline.
				if (address == null) {
					address = userInfo.getAddress() != null ? userInfo.getAddress() : "";
				}
				// Updates only when the texts differ after trimming. For example, " X " against
				// "X" counts as no change.
				if (!address.trim().equals(getLocation().trim())) {
					address = getLocation();
					// Posts the label update so the TextView is changed on the UI thread,
					// whichever thread the listener runs on.
					runOnUiThread(new Runnable() {
						public void run() {
							tv_address.setText(getLocation());
						}
					});
				}
			}
		});

		tv_address.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reveals the picker; nothing in this class hides it again.
				cityPicker.setVisibility(View.VISIBLE);
			}
		});

		ll_get_location.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getProgressDialog().show(true );
				UserApi.getCurrentLocation(new HttpListener() {
					public void onHttpResult(Object data) {
						if (data != null) {
							String newAddress = (String) data;
							// A null or empty result leaves address and the label unchanged, and
							// the dialog is dismissed either way.
							if (!newAddress.equals("")) {
								address = newAddress;
								tv_address.setText(address);
							}

						}
						getProgressDialog().dismiss();
					}
				});
			}
		});

	}

	private void save() {
		// Null means neither the picker nor the location row has set an address, so closing needs
		// no request.
		if (address == null) {
			finish();
		} else {
			getProgressDialog().show();
			// The dialog stays up until onSynCalled receives 415.
			controller.saveAddress(userInfo.getId(), address);
		}
	}

	private String getLocation() {
		return cityPicker.getLocation();
	}

	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		// Only the save reply registered in initController ends the screen here.
		case 415:
			getProgressDialog().dismiss();
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			save();
			break;
		default:
			break;
		}
		return true;
	}

}
