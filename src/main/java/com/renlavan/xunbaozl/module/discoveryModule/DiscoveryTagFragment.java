/*
 * Shows the controller's tag list (option 0) in a pull-to-refresh list without dividers. The list
 * is built eagerly in initData and fetched on first show if not yet requested. UI code 204 from
 * DiscoveryController, sent after a page loads or after a tag's favorite state changes, redraws
 * the list.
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

public class DiscoveryTagFragment extends MultiListFragment implements View.OnClickListener {

	private static final int TAG_OPTION_INDEX = 0;
	private DiscoveryController controller = null;
	private View view = null;
	private LinearLayout ll_view = null;
	private FinaPageParam finaPageParam = new FinaPageParam();
	private BaseViewAdapter adapter;
	private SimpleListPullRefresh tagListView;

	public DiscoveryTagFragment() {
		// One option slot; the tag list lives at index 0.
		super(1);
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_discovery, container, false);
		return view;
	}

	@Override
	public void initController() {
		controller = new DiscoveryController(this);
		// Listens to 204, the code DiscoveryController posts for tag results.
		initSyncCode(new int[] { 204 });
	}

	@Override
	public void initContent() {
		ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
	}

	@Override
	public void initData() {
		initTagDate();
	}

	/**
	 * Builds a new list view and adapter and replaces whatever ll_view held.
	 */
	public void initTagDate() {
		adapter = new TagAdapter(getActivity());
		adapter.setDataList(controller.getDataList(TAG_OPTION_INDEX));
		tagListView = new SimpleListPullRefresh(getActivity());
		tagListView.getRefreshableView().setDividerHeight(0);
		tagListView.setAdapter(adapter);
		tagListView.setIpager(this);
		tagListView.getRefreshableView().setSelector(R.color.white);
		tagListView.getRefreshableView().setDividerHeight(0);
		finaPageParam.mtaPageEvent("1802");
		mOptionIndex = TAG_OPTION_INDEX;
		ll_view.removeAllViews();
		ll_view.addView(tagListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Requests the first page only if option 0 has not been requested yet.
		if (!isRequested[TAG_OPTION_INDEX]) {
			refresh();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Clears the end-of-list mark set by checkLastItemAndPost so more pages can load.
		tagListView.setLast(false);
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);

		switch (ulID) {
		case 204:
			// Clears the in-flight flag for option 0 so a further page can be requested.
			isRequestings[TAG_OPTION_INDEX] = false;
			adapter.notifyDataSetChanged();
			tagListView.onComplete();
			checkLastItemAndPost(param, tagListView);
			break;
		default:
			break;
		}
	}

	@Override
	public MultiListController getController() {
		return this.controller;
	}
}
