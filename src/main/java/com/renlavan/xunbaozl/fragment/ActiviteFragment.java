/*
 * Tab fragment showing four entry rows, each with a badge image. It follows BaseFragment's build
 * sequence: the controller is created and sync code 307 is registered, then the views are looked
 * up. After that, afterInit sets badge visibility from the shared NEW_MSG data and has the
 * controller wire each row to a dynamic type from 0 to 3. Each later 307 sync call re-reads that
 * data and updates the badges.
 */
package com.renlavan.xunbaozl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.controller.ActiveController;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.dynamicmodule.activity.DynamicActivity;

public class ActiviteFragment extends BaseFragment {

	private View view;

	private ActiveController controller;

	private LinearLayout llLike = null;
	private LinearLayout llNewFans = null;
	private LinearLayout llFriendsDynamic = null;
	private LinearLayout llNewCommit = null;

	private ImageView ivLikeBadge = null;
	private ImageView ivNewFansBadge = null;
	private ImageView ivFriendsDynamicBadge = null;
	private ImageView ivNewCommitBadge = null;


	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent. BaseFragment.onCreateView returns this same view, and
		// initContent relies on this field already being set.
		view = inflater.inflate(R.layout.tab_dynamic, null);
		return view;
	}

	@Override
	public void initController() {
		super.initController();

		controller = new ActiveController(this);

		// Registration works here because BaseFragment.init has already set uiHandler. The code is
		// released again in BaseFragment.onDestroy.
		initSyncCode(new int[]{307});
	}

	@Override
	public void initContent() {
		super.initContent();

		llLike = (LinearLayout)view.findViewById(R.id.llLike);
		llNewFans = (LinearLayout)view.findViewById(R.id.llNewFans);
		llFriendsDynamic = (LinearLayout)view.findViewById(R.id.llFriendsDynamic);
		llNewCommit = (LinearLayout)view.findViewById(R.id.llNewCommit);

		ivLikeBadge = (ImageView)view.findViewById(R.id.ivLikeBadge);
		ivNewFansBadge = (ImageView)view.findViewById(R.id.ivNewFansBadge);
		ivFriendsDynamicBadge = (ImageView)view.findViewById(R.id.ivFriendsDynamicBadge);
		ivNewCommitBadge = (ImageView)view.findViewById(R.id.ivNewCommitBadge);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void afterInit() {
		super.afterInit();

		// Badges are set here once at start; later changes reach them through OnSynCalled.
		initBadge();
		// Row order maps to the type number: like 0, new fans 1, friends' dynamics 2, new comments
		// 3.
		controller.toDynamicDetailActivity(llLike, 0);
		controller.toDynamicDetailActivity(llNewFans, 1);
		controller.toDynamicDetailActivity(llFriendsDynamic, 2);
		controller.toDynamicDetailActivity(llNewCommit, 3);
	}

	/**
	 * Click handler that opens DynamicActivity with the given type stored in the bundle under the
	 * key "type".
	 */
	private void toDynamicDetail(View v,final int dynamicType){
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type",dynamicType);
				IntentManager.toActivity(getActivity(), DynamicActivity.class, bundle);
			}
		});
	}

	@Override
	public synchronized void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);

		// Only code 307 is acted on; any other code is ignored.
		switch (ulID) {
			case 307:
				initBadge();
				break;
			default:
				break;
		}
	}


	/**
	 * 初始化提醒
	 */
	private void  initBadge(){
		// If no NEW_MSG data is stored, every badge keeps its current visibility.
		NewMsg newMsg = (NewMsg)Data.getData(Data.DataType.NEW_MSG);
		if(newMsg!=null){
			if(newMsg.getLike()){
				// Each badge is set to GONE rather than INVISIBLE when it is off, so a hidden
				// badge takes no layout space.
				ivLikeBadge.setVisibility(View.VISIBLE);
			}else{
				ivLikeBadge.setVisibility(View.GONE);
			}

			if(newMsg.getInterested()){
				ivNewFansBadge.setVisibility(View.VISIBLE);
			}else{
				ivNewFansBadge.setVisibility(View.GONE);
			}

			if(newMsg.getFriendMoments()){
				ivFriendsDynamicBadge.setVisibility(View.VISIBLE);
			}else{
				ivFriendsDynamicBadge.setVisibility(View.GONE);
			}

			if(newMsg.getComment()){
				ivNewCommitBadge.setVisibility(View.VISIBLE);
			}else{
				ivNewCommitBadge.setVisibility(View.GONE);
			}
		}
	}

}
