/*
 * Screen that lists users in a pull-to-refresh list and returns the tapped user's nick and id as
 * an OK result. Pressing the title bar's right button returns CANCELED instead. The
 * AtUserController fills the data list that SimpleUserAdapter is given. When sync code 2501
 * arrives, the list is redrawn and the request flag is cleared. The first load starts from
 * afterInit.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.SingleListActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.AtUserController;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.vo.UserVo;

public class AtUserActivity extends SingleListActivity implements AdapterView.OnItemClickListener {

	private SimpleUserAdapter adapter;

	private AtUserController mController;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_atuser);
	}

	@Override
	public void initController() {
		mController = new AtUserController(this);
		// The controller is also stored in the inherited controller field, which initContent and
		// getController read.
		controller = mController;
		// Code 2501 registered here must match the case handled in OnSynCalled.
		initSyncCode(new int[]{2501});
	}

	@Override
	public void initContent() {
		lv_simple = (SimpleListPullRefresh) findViewById(R.id.lv_atuser);
		lv_simple.setIpager(this);
		adapter = new SimpleUserAdapter(this);
		// The adapter is handed the controller's data list, and notifyDataSetChanged in
		// OnSynCalled redraws that list.
		adapter.setDataList(controller.getDataList());
		lv_simple.setAdapter(adapter);
		lv_simple.setOnItemClickListener(this);
		lv_simple.getRefreshableView().setDividerHeight(0);
		TopTitle topTitle = (TopTitle) findViewById(R.id.topTitle);
		topTitle.setOnRightDrawableClick(new TopTitle.OnRightDrawableClick() {
			@Override
			public void rightClick() {
				AtUserActivity.this.setResult(RESULT_CANCELED);
				AtUserActivity.this.finish();
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void afterInit() {
		super.afterInit();
		// Starts the first load after the base class has finished afterInit.
		refresh();
	}
	
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
			case 2501:
				adapter.notifyDataSetChanged();
				lv_simple.onComplete();
				checkLastItemAndPost(param);
				// Resets the inherited isRequesting flag once the reply has been applied to the
				// list.
				isRequesting = false;
				break;
			default:
				break;
		}
	}

	@Override
	public BaseController getController() {
		return controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looks the user up by the row id cast to int, not by position. A null result leaves the
		// screen open with no result set.
		UserVo userVo = mController.getModel((int)id);
		if(userVo != null){
			Intent intent = new Intent();
			intent.putExtra("nick", userVo.getNick());
			// The caller gets the user back under the extra keys nick and id.
			intent.putExtra("id", userVo.getId());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
