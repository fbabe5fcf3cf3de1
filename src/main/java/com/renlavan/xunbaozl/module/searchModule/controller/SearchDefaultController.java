/*
 * Backs the default search page by fetching hot search terms from the server into a list the
 * fragment reads, and by keeping the local search history in the HistorySearch table. The
 * constructor registers sync ids 4510 and 4511 on the shared UIHandler. Id 4510 stores the keyword
 * and 4511 saves it to history, and both ids are then forwarded to the fragment's updateUI on the
 * UI thread. onDestroy must be called to unregister both ids.
 */
package com.renlavan.xunbaozl.module.searchModule.controller;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.base.db.table.HistorySearch;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.statistics.SearchPageParam;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.searchModule.fargment.SearchDefaultFragment;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索默认页的控制器
 */
public class SearchDefaultController implements ISynCallback {
	private static final String TAG = "SearchDefaultController";
	/** 默认fragment */
	private BaseFragment fragment = null;
	/**
	 * Filled only by a non-empty server response; getHostSearches hands out this same list, not a
	 * copy.
	 */
	private List<HostSearch> hostSearches = null;
	private UIHandler uiHandler;
	private SearchPageParam searchPageParam = new SearchPageParam();
	private String searchText;

	public SearchDefaultController(BaseFragment fragment) {
		this.fragment = fragment;

		hostSearches = new ArrayList<HostSearch>();

		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.registerCallback(this, 4510);
		uiHandler.registerCallback(this, 4511);
	}

	// 加载热门搜索
	public void requestloadHostSearch() {
		RenlaVanApi.requestLoadHostSearch(new AutoParserHttpResponseListener<List<HostSearch>>() {
			@Override
			public void onSuccess(List<HostSearch> tempSearches) {
				// A null or empty response leaves the previous terms in place and skips the
				// redraw. The cast requires the fragment to be a SearchDefaultFragment.
				if (tempSearches != null && tempSearches.size() > 0) {
					hostSearches.clear();
					hostSearches.addAll(tempSearches);
					((SearchDefaultFragment) fragment).uiHotSearch();
				}
			}
		});
	}
	
	public List<HostSearch> getHostSearches() {
		return hostSearches;
	}

	// 回调函数
	@Override
	public void onSynCalled(final int ulID, SyncParam param) {
		// An empty SyncParam is forwarded, so updateUI sees only the id and not the incoming data.
		final SyncParam syncParam = new SyncParam();

		switch (ulID) {
			// 记录搜索关键字
			case 4510:
				// Must arrive before 4511, otherwise saveHistorySearch works with the old keyword
				// or with none.
				searchText = (String) param.data;
				break;

			// 保存搜索关键字到历史记录
			case 4511:
				saveHistorySearch();
				break;

			default:
				break;
		}

		uiHandler.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				fragment.updateUI(ulID, syncParam);
			}
		});

	}

	/**
	 * 获取历史搜索记录
	 */
	public List<HistorySearch> getHistorySearch() {
		List<HistorySearch> historySearches = null;

		try {
			// Returns the newest ten rows by id. Any failure is printed and null is returned,
			// which refreshHistoryView treats like having no history.
			historySearches = new Select().all().from(HistorySearch.class).orderBy("id desc").limit(10).execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return historySearches;
	}

	/**
	 * 保存该keywork到历史记录
	 */
	public void saveHistorySearch() {
		// Matches the keyword exactly against every stored name. With history "a" and "b", keyword
		// "b" saves nothing, while keyword "c" adds a row and sends event 1803.
		if (!StringUtils.isEmpty(searchText)) {
			List<HistorySearch> historySearchlist = new Select().all().from(HistorySearch.class).execute();
			boolean isHistorySearched = false;

			if (historySearchlist != null) {
				for (HistorySearch historySearch : historySearchlist) {
					if (historySearch.name.equals(searchText)) {
						isHistorySearched = true;
					}
				}
			}

			if (isHistorySearched == false) {
				HistorySearch search = new HistorySearch(searchText, 0);
				search.save();

				searchPageParam.mtaSearchPageEvent(1803);
			}
		}

	}

	/**
	 * 清空历史搜索
	 */
	public void deleteAllHistorySearch() {
		new Delete().from(HistorySearch.class).execute();
	}

	/**
	 * 注销回调
	 */
	public void onDestroy() {
		uiHandler.dischargeCallback(this, 4510);
		uiHandler.dischargeCallback(this, 4511);
	}

}
