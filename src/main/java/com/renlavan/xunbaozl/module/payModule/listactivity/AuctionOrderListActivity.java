/*
 * Lists the user's orders on top of the base recycler list activity. That base is fed the
 * order-list URL, a model that starts with an empty list, and an AuctionOrderAdapter built over
 * that model. On init the activity registers sync id 10000000, and a sync with that id reloads the
 * list; the id is released in onDestroy. The menu's statistic item opens the rule URL taken from a
 * successful load.
 */
package com.renlavan.xunbaozl.module.payModule.listactivity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.RecyclerListModelActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.xunbaozl.module.payModule.adapter.AuctionOrderAdapter;
import com.renlavan.xunbaozl.module.payModule.model.UserOrderListModel;

import java.util.ArrayList;

/**
 * @描述 竞拍订单
 *
 */
public class AuctionOrderListActivity extends RecyclerListModelActivity<UserOrderListModel> implements ISynCallback{

	private UserOrderListModel userOrderListModel;
	private String ruleUrl;

	public static void toThisActivity(Context context){
		Intent intent=new Intent(context, AuctionOrderListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void loadSuccess(UserOrderListModel userOrderListModel) {
		// Only the first non-empty rule URL is kept; later loads do not replace it.
		if(StringUtils.isEmpty(ruleUrl)){
			ruleUrl=userOrderListModel.getRuleUrl();
		}
	}

	@Override
	public String getUrl() {
		return UrlConstant.USER_ORDER_LIST;
	}

	@Override
	protected UltimateViewAdapter newViewAdapter(UserOrderListModel dataModel) {
		return new AuctionOrderAdapter(this, dataModel);
	}

	@Override
	protected UserOrderListModel getDataModel() {
		userOrderListModel=new UserOrderListModel();
		// Starting with an empty list gives the adapter a non-null list before any data arrives.
		userOrderListModel.setList(new ArrayList<>());
		return userOrderListModel;
	}

	@Override
	protected void initData() {
		// This id must match the case in onSynCalled and the id discharged in onDestroy, or syncs
		// stop reloading or the callback stays registered.
		uiHandler.registerCallback(this, 10000000);
		mRecyclerView.setEmptyView(R.layout.empty_auctionorder);
		mRecyclerView.reloadData();
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 10000000:
			mRecyclerView.reloadData();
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
		case R.id.action_statistic:
			// Until a load has supplied a rule URL, the menu item does nothing.
			if(!StringUtils.isEmpty(ruleUrl)){
				ActionUtils.notificationAction(this,ruleUrl);
			}
			break;
		default:
			break;
		}
        // Every item, known or not, is reported as handled.
        return true;
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.dischargeCallback(10000000);
	}
}
