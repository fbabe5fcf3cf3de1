/*
 * Screen that lists the user's saved addresses through RecyclerListActivity, loading
 * USER_ADDRESS_LIST and parsing it into UserAddressInfo items with the type from getAutoParseType.
 * The launch helpers can set two extras, CANITEMCLICK and SELECTEDADDRESSID. initLayout stores
 * them in fields, and newViewAdapter copies those fields into the AddressAdapter. Whether the user
 * taps an address or presses back, the activity finishes with RESULT_OK and an ADDRESSINFO extra:
 * the tapped address, or the one the adapter reports as default. The list reloads on every
 * onStart, so changes made in the add screen show up on return.
 */
package com.renlavan.xunbaozl.module.payModule.listactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.activity.AddAddressActivity;
import com.renlavan.xunbaozl.module.payModule.adapter.AddressAdapter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 地址信息
 */
public class AddressListActivity extends RecyclerListActivity<UserAddressInfo> implements View.OnClickListener ,AddressAdapter.OnAddressClickListener{

	public static final int SELECT_ADDRESS = 1;
    public static final int UPD_ADDRESS_RESULT = 2;//修改地址的返回码
    private static final int ADD_ADDRESS_RESULT = 1;
	private AddressAdapter addressAdapter;
	private Button bt_add_address;
	/**
	 * Whether tapping a row returns that address; it is true when the extra is absent.
	 */
	boolean canItemClick;
	/**
	 * Id of the caller's currently chosen address, handed to the adapter; it is null when the
	 * launch passed none.
	 */
	String selectedAddressId;


	public static void toThisActivity(Context context){
		Intent intent = new Intent(context, AddressListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Launch for a result that also tells the list which address is currently chosen.
	 */
	public static void toThisActivityForResult(Activity activity, int requestCode, String selectedAddressId){
		Intent intent = new Intent(activity, AddressListActivity.class);
		intent.putExtra("SELECTEDADDRESSID",selectedAddressId);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void toThisActivityForResult(Activity activity, int requestCode){
		// No SELECTEDADDRESSID extra is set, so selectedAddressId is null in the opened screen.
		Intent intent = new Intent(activity, AddressListActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转方法
	 * @param canItemClick true表示子项点击可以返回地址信息，否则不可以
	 */
	public static void toThisActivity(Context context, boolean canItemClick){
		// Started with startActivity, so the RESULT_OK set on finish goes back to no caller.
		Intent intent = new Intent(context, AddressListActivity.class);
		intent.putExtra("CANITEMCLICK",canItemClick);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		// A missing CANITEMCLICK defaults to true, so every launcher except this boolean overload
		// makes rows selectable.
		canItemClick = getIntent().getBooleanExtra("CANITEMCLICK",true);
		selectedAddressId = getIntent().getStringExtra("SELECTEDADDRESSID");
		setContentView(R.layout.activity_addresslist);
	}
	@Override
	protected void initUI() {
		super.initUI();
		bt_add_address = (Button) findViewById(R.id.bt_add_address);
		bt_add_address.setOnClickListener(this);
	}

	@Override
	public String getUrl() {
		return UrlConstant.USER_ADDRESS_LIST;
	}

	@Override
	protected Type getAutoParseType() {
		// An anonymous TypeToken subclass keeps the generic List<UserAddressInfo> type at runtime
		// so Gson can parse the list.
		return new TypeToken<List<UserAddressInfo>>(){}.getType();
	}

	@Override
	protected UltimateViewAdapter newViewAdapter(List<UserAddressInfo> dataList) {
		addressAdapter = new AddressAdapter(this,dataList);
		// These setters use the fields set in initLayout, so the intent extras must be read before
		// the adapter is built.
		addressAdapter.setCanItemClick(canItemClick);
		addressAdapter.setSelectedAddressId(selectedAddressId);
		addressAdapter.setOnAddressClickListener(this);
		return addressAdapter;
	}

	@Override
	protected void initData() {
		mRecyclerView.setEmptyView(R.layout.empty_addresslist);
		// Uses addressAdapter, so newViewAdapter must have run before initData.
		addressAdapter.setListView(mRecyclerView);
	}

	@Override
	public void onClick(View v) {
		// Only bt_add_address registers this listener, so any click here opens the add-address
		// screen.
		AddAddressActivity.toThisActivity(this);
	}

	@Override
	public void onBackPressed() {
		backClick();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Reloading on every start refreshes the list when returning from the add screen or after
		// the app resumes.
		mRecyclerView.reloadData();
	}

	private void backClick() {
		// Back always finishes with RESULT_OK and the adapter's default address, so the caller
		// receives an address even when none was tapped.
		UserAddressInfo userAddressInfo = addressAdapter.getDefaultUserAddress();
		Intent intent = new Intent();
		intent.putExtra("ADDRESSINFO", userAddressInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 地址点击后返回该地址
	 */
	@Override
	public void onAddressClick(UserAddressInfo userAddressInfo) {
		Intent intent = new Intent();
		intent.putExtra("ADDRESSINFO", userAddressInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the adapter's recycle hook after the activity's own teardown.
		addressAdapter.recycle();
	}
}
