/*
 * Lets the user reorder home menu entries by dragging them. The controller is created first, the
 * list view gets a MenuAdapter built on controller.getDataList(), and afterInit asks the
 * controller for the data. Drops go to the adapter, the right title text starts a save, and
 * updateUI refreshes the adapter on 1310721 or, on 1310722, resets IndexMenuService and returns to
 * the main activity.
 */
package com.renlavan.xunbaozl.module.homeModule;

import com.mobeta.android.dslv.DragSortListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.adapter.MenuAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.UpdateMenuController;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;

/**
 * 首页菜单修改
 */
public class UpdateMenuActivity extends BaseActivity implements TopTitle.OnRightTextClick {

	private TopTitle topTitle;

	private DragSortListView lv_menu;

	private MenuAdapter adapter;

	private UpdateMenuController controller;

	@Override
	public void initLayout() {
		// Timing logs under the homeview tag, numbered ss2 to ss5 across the steps of this screen.
		LogUtils.d("homeview","ss2:" + TimeUtils.getTimeStr());
		
		setContentView(R.layout.activity_update_menu);
	}

	@Override
	public void initController() {
		LogUtils.d("homeview","ss3:" + TimeUtils.getTimeStr());
		
		controller = new UpdateMenuController(this);
		
	}

	@Override
	public void initContent() {
		LogUtils.d("homeview","ss4:" + TimeUtils.getTimeStr());
		
		topTitle = (TopTitle) findViewById(R.id.ui_toptitle);
		lv_menu = (DragSortListView) findViewById(R.id.lv_menu);
		
		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick() {
			@Override
			public void leftClick() {
				UpdateMenuActivity.this.finish();
			}
		});
		
		topTitle.setOnRightTextClick(this);
		
		lv_menu.setDropListener(onDrop);
		
	}

	@Override
	public void rightTextClick() {
		// The progress dialog is shown before saving; it is not closed anywhere in this class.
		progressDialog.show();
		controller.saveMenus();
	}

	@Override
	public void initData() {
		// The adapter is built on the controller's own list, so data loaded later appears once
		// notifyDataSetChanged runs.
		adapter = new MenuAdapter(this, controller.getDataList(), lv_menu);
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
		case 1310721:
			// The first unselected position is worked out again before the redraw, as the data may
			// have changed.
			adapter.updateFirstUnselectPosition();
			adapter.notifyDataSetChanged();
			LogUtils.d("homeview","ss5:" + TimeUtils.getTimeStr());
			break;
		case 1310722:
			//刷新主界面菜单
			IndexMenuService menuService = serviceLocator.getInstance(IndexMenuService.class);
			if(menuService!=null){
				menuService.resetDataStatus();//重置状态,确保主界面重新加载菜单数据
			}
			// The main screen is torn down first and then opened again with true.
			controller.destroyedMain();
			controller.intentToMainActivity(true);
			break;
		default:
			break;
		}

	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			// A drop back onto its own row changes nothing and is skipped.
			if (from != to) {
				adapter.dragChangeMenu(from, to);
			}
		}
	};

}
