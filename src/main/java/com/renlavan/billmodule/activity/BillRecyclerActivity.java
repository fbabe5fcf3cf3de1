/*
 * Hosts a paged bill list with a selector that picks which kind of bills to request. The list
 * reloads whenever a request type is selected. `initData` either loads the default list or passes
 * the requested type to the selector, with the listener attached first. For admins, the options
 * menu switches between a fund-manager view and a user view, updating both the list and the
 * selector.
 */
package com.renlavan.billmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.renlavan.billmodule.R;
import com.renlavan.billmodule.iview.BillRecyclerView;
import com.renlavan.billmodule.presenter.BillRecyclerPresenter;
import com.renlavan.billmodule.recyclerview.BillRecyclerListView;
import com.renlavan.billmodule.ui.ExpandSelectorLayout;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.utils.UserAuthUtil;

import java.lang.reflect.Field;

public class BillRecyclerActivity extends PresenterActivity<BillRecyclerPresenter> implements BillRecyclerView,ExpandSelectorLayout.OnSelectListener {

	private BillRecyclerListView billRecyclerView;
	private ExpandSelectorLayout expandSelectorLayout;

	private boolean isFundManager = false;

	/**
	 * A `requestCode` of 0, or no extra at all, makes `initData` load the default list instead of
	 * preselecting a type.
	 */
	public static void toThisActivity(Context context,int requestType){
		Intent intent = new Intent();
		intent.setClass(context, BillRecyclerActivity.class);
		intent.putExtra("requestCode", requestType);
		context.startActivity(intent);
	}

	public static void toThisActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, BillRecyclerActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public BillRecyclerPresenter createPresenter() {
		return new BillRecyclerPresenter();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_billrecycler);
	}

	@Override
	protected void initUI() {
		billRecyclerView = (BillRecyclerListView) findViewById(R.id.billRecyclerView);
		expandSelectorLayout = (ExpandSelectorLayout) findViewById(R.id.expandSelectorLayout);
	}

	@Override
	protected void initData() {
		expandSelectorLayout.setOnSelectListener(this);
		int requestType = getIntent().getIntExtra("requestCode", 0);
		if(requestType == 0){
			billRecyclerView.reloadData();
		}else{
			expandSelectorLayout.getSelectorView().setSelect(requestType);
		}
	}

	@Override
	public void select(int requestType) {
		// reset the private load-more counter so paging starts over
		try {
			// The field is looked up on `UltimateRecyclerView` itself because `getDeclaredField`
			// does not search superclasses of the runtime class. If the lookup fails, the error is
			// only printed and the reload below still runs.
			Field field = UltimateRecyclerView.class.getDeclaredField("previousTotal");
			field.setAccessible(true);
			field.set(billRecyclerView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		billRecyclerView.setRequestType(requestType);
		billRecyclerView.reloadData();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Both items are removed before inflating, so each rebuild triggered by
		// `invalidateOptionsMenu` does not stack duplicates. Non-admins keep their menu unchanged.
		if(UserAuthUtil.isAdmin()) {
			menu.removeItem(R.id.action_manager);
			menu.removeItem(R.id.action_user);
			if (isFundManager) {
				getMenuInflater().inflate(R.menu.menu_user_bill, menu);
			} else {
				getMenuInflater().inflate(R.menu.menu_fund_manager, menu);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Each switch updates the flag, the list's manager mode and the selector button together,
		// then `invalidateOptionsMenu` rebuilds the menu through `onPrepareOptionsMenu`. Every
		// item is reported as handled because the method returns true.
		if (id == R.id.action_manager) {
			isFundManager = true;
			billRecyclerView.setManager(true);
			expandSelectorLayout.getSelectorView().toggleRightButtonClick(isFundManager);
			invalidateOptionsMenu();
		} else if (id == R.id.action_user) {
			isFundManager = false;
			billRecyclerView.setManager(false);
			expandSelectorLayout.getSelectorView().toggleRightButtonClick(isFundManager);
			invalidateOptionsMenu();
		}
		return true;
	}
}
