/*
 * Screen where the user picks categories from a grid. ChooseCategoriesController holds the
 * customMenu list shown by the adapter. initData asks the controller for the menu, and the
 * UI_CHOOSE_CATEGORIES message then only refreshes the grid. The main button saves the chosen
 * menus, opens MainActivity and closes this screen.
 */
package com.renlavan.xunbaozl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.adapter.ChooseCategoriesAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.userModule.controller.ChooseCategoriesController;

public class ChooseCategoriesActivity extends BaseActivity {
	private GridView gvCategories;
	private ChooseCategoriesAdapter mAdapter;
	private Button btnMain;
	private ChooseCategoriesController controller;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_choosecategories);
	}

	@Override
	public void initController() {
		 controller = new ChooseCategoriesController(this);
		 // The code is registered here, before initData sends the request, so the reply can always
		 // reach OnSynCalled.
		 initSyncCode(new int[]{CommonMessageCode.UI_CHOOSE_CATEGORIES});
	}

	@Override
	public void initContent() {
		btnMain = (Button) findViewById(R.id.btnMain);
		gvCategories = (GridView) findViewById(R.id.gvCategories);
		mAdapter = new ChooseCategoriesAdapter(this);
		// The adapter is given the controller's list here, before the request goes out. The
		// message handler below therefore only calls notifyDataSetChanged.
		mAdapter.setDataList(controller.customMenu);
		gvCategories.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		controller.requestCustomMenu();
	}
	@Override
	public void afterInit() {
		super.afterInit();
		btnMain.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				controller.saveMenus();
				controller.toOtherActivity(MainActivity.class, null);
				finish();
			}
			
		});
	}
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		// super handles the shared login codes first, then the category update is handled here.
		super.OnSynCalled(ulID, param);
		switch(ulID) {
		case CommonMessageCode.UI_CHOOSE_CATEGORIES:
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	

}
