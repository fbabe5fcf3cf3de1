/*
 * Shows the auction order list and reloads it whenever sync id 10000000 arrives, a registration
 * made in initLayout and dropped in onDestroy. The options menu has a statistics item that opens
 * the list's web URL through ActionUtils, and only does so when the list supplies a non-empty URL.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.payModule.listview.AuctionOrderListView;

public class AuctionOrderListActivity extends ToolbarActivity implements ISynCallback{
	
	private AuctionOrderListView listView;
	
	public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, AuctionOrderListActivity.class);
        context.startActivity(intent);
    }
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_auctionorderlist);
		// The id registered here must match the case in OnSynCalled and the unregister call in
		// onDestroy.
		uiHandler.registerCallback(this, 10000000);
	}
	
	@Override
	public void initUI() {
		listView = (AuctionOrderListView) findViewById(R.id.lv_order);
	}
	
	@Override
	public void initData() {
		listView.reloadData();
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 10000000:
			listView.reloadData();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_auctionorder, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		case R.id.action_statistic: {
			// With no URL from the list, tapping statistics does nothing.
			if (!StringUtils.isEmpty(listView.getWebUrl())) {
				ActionUtils.notificationAction(this, listView.getWebUrl());
			}
			break;
		}
		}
		// Returns true for every item, so the base class never handles any menu selection.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.unRegisterCallback(10000000);
	}
}
