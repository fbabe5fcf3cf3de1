/*
 * Lists the user's saved addresses and hands the chosen one back to the caller as a "ADDRESSINFO"
 * extra with RESULT_OK. The launchers optionally pass "CANITEMCLICK" and "SELECTEDADDRESSID",
 * which initData copies onto the list view. Tapping a row returns that row's address, and pressing
 * back returns the list's selected-or-default address. The list reloads on every onStart, so
 * addresses added in AddAddressActivity show up on return.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.module.payModule.listview.AddressListView;
import com.renlavan.xunbaozl.module.payModule.model.UserAddressInfo;

public class AddressListActivity extends ToolbarActivity implements AddressListView.OnAddressClickListener,View.OnClickListener {
    public static final int SELECT_ADDRESS = 1;
	private Button bt_add_address;
    private AddressListView lv_address;
    
    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }
    
    public static void toThisActivityForResult(Activity context,int requestCode,String addressId) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("SELECTEDADDRESSID", addressId);
        context.startActivityForResult(intent, requestCode);
    }
    
    public static void toThisActivityForResult(Activity context,int requestCode) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    
    public static void toThisActivity(Context context,boolean canItemClick) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("CANITEMCLICK", canItemClick);
        context.startActivity(intent);
    }
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_addresslist);
    }
    @Override
    public void initUI() {
        lv_address = (AddressListView) findViewById(R.id.lv_address);
        bt_add_address = (Button) findViewById(R.id.bt_add_address);
        bt_add_address.setOnClickListener(this);
        lv_address.setOnAddressClickListener(this);

    }
    /**
     * Result is RESULT_OK even when no address matches or nothing has loaded, so the extra can be
     * null and callers must allow for that.
     */
    private void backClick() {
		UserAddressInfo info = lv_address.getDefaultUserAddress();
		Intent intent = new Intent();
		intent.putExtra("ADDRESSINFO", info);
		setResult(RESULT_OK, intent);
		finish();
	}
    @Override
    public void initData() {
        // Without the extra, rows are clickable; this must reach the list before rows are built,
        // because the holder reads it only once, when it is created.
        boolean canItemClick = getIntent().getBooleanExtra("CANITEMCLICK", true);
        String selectedAddressId = getIntent().getStringExtra("SELECTEDADDRESSID");
        lv_address.setCanItemClick(canItemClick);
        lv_address.setSelectedAddressId(selectedAddressId);
    }
    @Override
    public void onClick(View v) {
        // The add button is the only view using this listener, so any click opens the add-address
        // screen.
        AddAddressActivity.toThisActivity(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on each start, not only in initData, picks up changes made on the add or edit
        // screens.
        lv_address.reloadData();
    }
    @Override
    public void onAddressClick(UserAddressInfo userAddressInfo) {
        Intent intent = new Intent();
        intent.putExtra("ADDRESSINFO", userAddressInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	// The base back handling is not called; backClick sets the result and finishes the
    	// activity itself.
    	backClick();
    }
}
