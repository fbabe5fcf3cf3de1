/*
 * Lazily shows the controller's post list (option 2) as a three-column pull-to-refresh grid. The
 * grid, the adapter and the first request are built by initShareData, and isInitDate lets that run
 * at most once. setUserVisibleHint and initData are the two paths that can trigger it. Results
 * arrive as UI code 206, which redraws the grid, ends the refresh and clears the in-flight flag.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.FinaPageParam;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.MultiListFragment;
import com.renlavan.xunbaozl.ui.SimpleGridPullRefresh;
import com.renlavan.xunbaozl.utils.ViewUtils;

public class DiscoveryShareFragment extends MultiListFragment implements View.OnClickListener {

	/**
	 * Used both as the option count passed to the base fragment and as the grid's column count.
	 */
	private static final int DISPLAY_OPTION_NUM = 3;
	private static final int SHARE_OPTION_INDEX = 2;
	private DiscoveryController controller = null;
	private View view = null;
	private LinearLayout ll_view = null;
	private FinaPageParam finaPageParam = new FinaPageParam();
	private SimpleGridPullRefresh gv_share;
	private ShareAdapter ad_share;
	private boolean isInitDate = false;
	private boolean isInitedLayout = false;
	private boolean isVisibleToUser;

	public DiscoveryShareFragment() {
		super(DISPLAY_OPTION_NUM);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// The first call only sets isInitedLayout. Any later call runs the one-time load if it has
		// not happened yet, whatever the new hint value.
		if(isInitedLayout && !isInitDate) {
			isInitDate = true;
			initShareData();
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
		initSyncCode(new int[] {
			206
		});
		
	}

	@Override
	public void initContent() {
		ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
	}

	@Override
	public void initData() {
		// Covers a hint that arrived before the layout: data is loaded here only if the fragment
		// is already visible.
		loadInVisible();
	}

	private void loadInVisible() {
		if(isVisibleToUser && !isInitDate) {
			isInitDate = true;
			initShareData();
		}
	}
	
	public void initShareData() {
		ad_share = new ShareAdapter(getActivity());
		ad_share.setDataList(controller.getDataList(SHARE_OPTION_INDEX));
		gv_share = new SimpleGridPullRefresh(getActivity());
		gv_share.getRefreshableView().setNumColumns(DISPLAY_OPTION_NUM);
		gv_share.setAdapter(ad_share);
		gv_share.setIpager(this);
		gv_share.getRefreshableView().setSelector(R.color.white);
		ViewUtils.setGridSpacing(gv_share.getRefreshableView());
		finaPageParam.mtaPageEvent("1804");
		// mOptionIndex and the isRequested flags are indexed by option, so 2 selects the
		// controller's post list.
		mOptionIndex = SHARE_OPTION_INDEX;
		ll_view.removeAllViews();
		ll_view.addView(gv_share, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// A list that was already requested is not fetched again when the grid is rebuilt.
		if (!isRequested[mOptionIndex]) {
			refresh();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Clears the end-of-list mark so paging can resume after a refresh.
		gv_share.setLast(false);
	}

	
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);

		switch (ulID) {
			
			case 206:
				ad_share.notifyDataSetChanged();
				gv_share.onComplete();
				checkLastItemAndPost(param, gv_share);
				// Clears the in-flight flag for option 2 after the result is applied, so the next
				// page can be requested.
				isRequestings[SHARE_OPTION_INDEX] = false;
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
