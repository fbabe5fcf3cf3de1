/*
 * Screen that shows tags in a pull-to-refresh list and returns the tapped tag's name and id as an
 * OK result. Pressing the title bar's right button returns CANCELED instead. The AtTagController
 * fills the data list that the adapter is given. When sync code 2601 arrives, the list is redrawn
 * and the request flag is cleared. The first load starts from afterInit.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.SingleListActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.AtTagController;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.vo.TagVO;

public class AtTagActivity extends SingleListActivity implements AdapterView.OnItemClickListener {

	private AtTagAdapter adapter;

	private AtTagController mController;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_attag);
	}

	@Override
	public void initController() {
		mController = new AtTagController(this);
		// The controller is also stored in the inherited controller field, which initContent and
		// getController read.
		controller = mController;
		// Code 2601 registered here must match the case handled in OnSynCalled.
		initSyncCode(new int[]{2601});
	}

	@Override
	public void initContent() {
		lv_simple = (SimpleListPullRefresh) findViewById(R.id.lv_atuser);
		lv_simple.setIpager(this);
		adapter = new AtTagAdapter(this);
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
				AtTagActivity.this.setResult(RESULT_CANCELED);
				AtTagActivity.this.finish();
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
			case 2601:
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
		// Looks the tag up by the row id cast to int, not by position. A null result leaves the
		// screen open with no result set.
		TagVO tag = mController.getTag((int)id);
		if(tag != null){
			Intent intent = new Intent();
			intent.putExtra("tagName", tag.getName());
			// The caller gets the tag back under the extra keys tagName and id.
			intent.putExtra("id", tag.getId());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
