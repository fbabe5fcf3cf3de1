/*
 * Shows a drag-sortable list of menu entries that the user can reorder and then save. The
 * controller supplies and saves the data, while the activity wires the views and reacts to
 * updateUI codes: one code refreshes the list, and the other tears down the main screen and opens
 * it again.
 */
package com.renlavan.xunbaozl.activity;

import com.mobeta.android.dslv.DragSortListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.adapter.MenuAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.UpdateMenuController;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;

public class UpdateMenuActivity extends BaseActivity implements TopTitle.OnRightTextClick {

	private DragSortListView lv_menu;
	private MenuAdapter adapter;
	private TopTitle topTitle;
	private UpdateMenuController controller;
	@Override
	public void initLayout() {
		LogUtils.d("homeview","ss2:"+TimeUtils.getTimeStr());
		setContentView(R.layout.activity_update_menu);
	}

	@Override
	public void initController() {
		LogUtils.d("homeview","ss3:"+TimeUtils.getTimeStr());
		controller = new UpdateMenuController(this);
	}

	@Override
	public void initContent() {
		LogUtils.d("homeview","ss4:"+TimeUtils.getTimeStr());
		topTitle = (TopTitle) findViewById(R.id.ui_toptitle);
		lv_menu = (DragSortListView) findViewById(R.id.lv_menu);
		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick() {
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		topTitle.setOnRightTextClick(this);
		// Drag results reach the adapter through onDrop.
		lv_menu.setDropListener(onDrop);

	}
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener () {
		
		@Override
		public void drop(int from, int to) {
			// Dropping an item back on its own position changes nothing, so the adapter is not
			// called.
			if(from!=to) {
				adapter.dragChangeMenu(
						from 
						, 
						to
						);
			}
		}

	
	};
	@Override
	public void rightTextClick() {
		// Shows the progress dialog from BaseActivity before saveMenus starts.
		progressDialog.show();
		controller.saveMenus();
	}

	@Override
	public void initData() {
		// Needs controller, so initController must already have run. The adapter is built over the
		// controller's data list and refreshed in updateUI.
		adapter = new MenuAdapter(this,controller.getDataList(),lv_menu);
		lv_menu.setAdapter(adapter);
	}

	@Override
	public void afterInit() {
		super.afterInit();
		controller.requestData();
	}
	@Override
	public void updateUI(int uid, SyncParam param) {
		super.updateUI(uid, param);
		switch (uid) {
			
			case 1310721 :
				// Recomputes the adapter's first unselected position before redrawing, so the list
				// draws with the new data.
				adapter.updateFirstUnselectPosition();
				adapter.notifyDataSetChanged();
				LogUtils.d("homeview","ss5:"+TimeUtils.getTimeStr());
				break;
			case 1310722 : 
				controller.destroyedMain();
				controller.intentToMainActivity(true);
				break;
		}
	}


}
