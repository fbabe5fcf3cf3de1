/*
 * Shows the discovery user list as a pull-to-refresh list inside a container layout, built lazily
 * and at most once. Visibility hints and initData both lead into initDiscaveryUser, and isInitDate
 * stops it from running twice. It binds a UserAdapter to the controller's data list for option
 * index 1 and starts a first refresh. Results arrive through OnSynCalled with sync code 205, which
 * redraws the list, ends the pull animation and clears the in-flight flag for that option.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.FinaPageParam;
import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.MultiListFragment;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;

public class DiscoveryUserFragment extends MultiListFragment implements View.OnClickListener {

	private static final int USER_OPTION_INDEX = 1;

	private DiscoveryController controller = null;

	private View view = null;

	private BaseViewAdapter adapter;

	private LinearLayout ll_view = null;

	private SimpleListPullRefresh userListView;

	private boolean isVisibleToUser;

	private FinaPageParam finaPageParam = new FinaPageParam();

	private boolean isInitDate = false;
	private boolean isInitedLayout = false;

	public DiscoveryUserFragment() {
		super(3);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// The first hint call only sets isInitedLayout; any later call builds the list if it is
		// not built yet, whatever the new visibility value.
		if(isInitedLayout && !isInitDate) {
			isInitDate = true;
			initDiscaveryUser();
		}
		isInitedLayout = true;
	}
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_discovery, container, false);
		return view;
	}

	@Override
	public void initController() {
		controller = new DiscoveryController(this);
		initSyncCode(new int[] { 205 });
	}

	@Override
	public void initContent() {
		ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
	}
	
	@Override
	public void initData() {
		loadInVisible();
	}
	private void loadInVisible() {
		// Loads the list when the fragment is already visible at initData time; isInitDate keeps
		// the hint path from building it a second time.
		if (isVisibleToUser && !isInitDate) {
			isInitDate = true;
			initDiscaveryUser();
		}
	}
	/**
	 * Needs view, ll_view and controller to be set, so initLayout, initController and initContent
	 * must have run first.
	 */
	public void initDiscaveryUser() {
		adapter = new UserAdapter(getActivity());
		adapter.setDataList(controller.getDataList(USER_OPTION_INDEX));
		userListView = new SimpleListPullRefresh(getActivity());
		userListView.getRefreshableView().setDividerHeight(0);
		userListView.setAdapter(adapter);
		userListView.setIpager(this);

		userListView.getRefreshableView().setSelector(R.color.white);
		userListView.getRefreshableView().setDividerHeight(0);
		finaPageParam.mtaPageEvent("1803");
		mOptionIndex = USER_OPTION_INDEX;
		
		ll_view.removeAllViews();
		ll_view.addView(userListView, new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
		// Skips the first refresh when isRequested already records a request for option 1.
		if (mOptionIndex == USER_OPTION_INDEX && !isRequested[mOptionIndex]) {
			refresh();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Uses userListView, so initDiscaveryUser must have created it before this runs.
		userListView.setLast(false);
	}


	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		if (ulID == 205) {
			// Sync results that arrive before the list is built get only the superclass handling.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				userListView.onComplete();
				checkLastItemAndPost(param, userListView);
				isRequestings[USER_OPTION_INDEX] = false;
			}
		}

	}

	@Override
	public MultiListController getController() {
		return controller;
	}

}
