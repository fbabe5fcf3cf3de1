/*
 * Lets the user set an address either from a city picker or from a current-location lookup, then
 * saves it through UpdateUserLocationController. initController registers this activity for the
 * address-update code, so onSynCalled closes the dialog and the screen once the save is reported.
 * The address stays null until a picker selection or a non-empty lookup, and saving without one
 * just finishes.
 */
package com.renlavan.usermodule.activity;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.ui.CityPicker;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.controller.UpdateUserLocationController;

public class UpdateUserLocationActivity extends ToolbarActivity implements ISynCallback {

	private CityPicker cityPicker;
	private UserInfo userInfo;
	private UpdateUserLocationController controller;
	private TextView tv_address;
	private String address = null;
	private LinearLayout ll_get_location;
	private static Handler handler;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_updateuserlocation);
	}

	public void initController() {
		controller = new UpdateUserLocationController(this);
		// The registration routes the address-update message to onSynCalled.
		uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS);
	}


	@Override
	public void initUI() {
		initController();
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		tv_address = (TextView)findViewById(R.id.tv_address);
		ll_get_location = (LinearLayout)findViewById(R.id.ll_get_location);
	}

	@Override
	public void initData() {
		userInfo = (UserInfo) getIntent().getExtras().getSerializable("user");
		tv_address.setText(userInfo.getAddress());
		afterInit();
	}

	public void afterInit() {
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

			@Override
			public void selected() {
				// The first selection seeds an empty address so a chosen city is shown. Later ones
				// update it only when the trimmed location differs.
				if(address == null){
					address = "";
				}
				// For example, with the seeded empty address and a picker location of "X", the
				// trimmed values differ, so the address becomes "X". A selection that differs only
				// by surrounding spaces is ignored.
				if(!address.trim().equals(getLocation().trim())){
					address = getLocation();
					// The label is updated through runOnUiThread, so the change happens on the
					// main thread whichever thread calls selected.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_address.setText(getLocation());
						}
					});
				}
			}
		});
		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the address only reveals the picker; nothing in this class hides it
				// again.
				cityPicker.setVisibility(View.VISIBLE);
			}
		});


		ll_get_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getProgressDialog().show(true);
				UserApi.getCurrentLocation(new HttpListener() {
					@Override
					public void onHttpResult(Object data) {
						// Null data or an empty string keeps the previous address; the dialog is
						// dismissed either way.
						if(data != null){
							// The lookup result must be a String, or this cast fails.
							String location = (String) data;
							if(!location.equals("")){
								address = location;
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
		// A null address means neither the picker nor the lookup produced one, so nothing is sent.
		if(address == null){
			finish();
		}else{
			getProgressDialog().show();
			// The dialog shown here is dismissed in onSynCalled when the save is reported.
			controller.saveAddress(userInfo.getId(),address);
		}
	}

	private String getLocation() {
		return cityPicker.getLocation();
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Only the address-update code is acted on; other codes are ignored.
		switch (ulID) {
		case CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS:
			getProgressDialog().dismiss();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_common_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_save) {
			save();
		}
		return true;
	}
}
