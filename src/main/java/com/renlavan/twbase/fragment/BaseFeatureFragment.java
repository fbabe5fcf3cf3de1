/*
 * Loads a paged list of Feature items into a recycler view with pull-to-refresh and
 * load-on-scroll. A pull resets paging and calls requestMore, and so does reaching the last item.
 * Each request fetches one page, parses the JSON on a background thread into the subclass's T, and
 * loadSuccess appends the Features taken from it. The inRequesting flag allows one request at a
 * time, and requestSerial tags each request so that results overtaken by a newer refresh are
 * dropped.
 */
package com.renlavan.twbase.fragment;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.twbase.R;
import com.renlavan.twbase.adapter.HomeFeatureAdapter;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureBuild;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.recyclerview.BaseFootRecycleView;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFeatureFragment<T> extends BaseFragment{

	protected HomeFeatureAdapter homeFeatureAdapter;
	protected BaseFootRecycleView list_home;
	protected View view;
	private boolean needRefresh = false;
	/**
	 * Set false once a page comes back empty; while false, requestMore fetches only when page is
	 * 0.
	 */
	public boolean moreDate = true;
	private BaseRefreshLayout swipeRefreshLayout;
	/**
	 * Number of pages loaded so far, which is also the page index sent with the next request; 0
	 * means the next load replaces the list.
	 */
	private int page = 0;
	private String currentTagId = "";
	private boolean inRequesting = false;
	/**
	 * Bumped on each pull-to-refresh; a request compares its captured copy against it to tell
	 * whether it is still current.
	 */
	private int requestSerial = 0;
	private static final String TAG = "TW_HomeEliteFragment";

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		view = getContentView(inflater, container);
		return view;
	}
	
	protected View getContentView(LayoutInflater inflater, ViewGroup container) {
		return LayoutInflater.from(getContext()).inflate(R.layout.base_feature_fragment, container, false);
	}
	
	protected boolean readyToRequestData() {
		return true;
	}

	/**
	 * Shows the spinner and scrolls to the top each time the fragment becomes visible to the user.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			refresh();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	public void initContent() {
		super.initContent();
		befareInit();
		list_home = (BaseFootRecycleView) view.findViewById(R.id.list_home);
		swipeRefreshLayout= (BaseRefreshLayout) view.findViewById(R.id.refresh_layout);
		list_home.setLayoutManager(new LinearLayoutManager(getContext()));
		homeFeatureAdapter = new HomeFeatureAdapter(getContext(), list_home);
		list_home.setAdapter(homeFeatureAdapter);
		list_home.initListener();
		homeFeatureAdapter.hideFooterView();
		list_home.setOnLastItemVisibleListener(new BaseFootRecycleView.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				requestMore();
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Clears the guard so a refresh is not blocked by a page request still in flight;
				// the bumped serial makes that older request's results ignored.
				inRequesting = false;
				requestSerial++;
				moreDate = true;
				page = 0;
				requestMore();
			}
		});
		if (this.getUserVisibleHint()) {
			swipeRefreshLayout.setRefreshing(true);
		} else {
			needRefresh = true;
		}
		doAfterInit();
	}
	
	public void befareInit() {
		
	}
	
	public void doAfterInit() {
		
	}
	
	public void setNeedRefresh() {
		this.needRefresh = true;
	}
	
	@Override
	public void refresh() {
		super.refresh();
		if (swipeRefreshLayout != null && list_home !=null) {
			swipeRefreshLayout.setRefreshing(true);
			needRefresh = false;
			list_home.getLayoutManager().scrollToPosition(0);
		}
	}
	/**
	 * 检查列表里是否有数据
	 */
	private void checkItemCount() {
		if(homeFeatureAdapter.dataList.size() == 0) {
			homeFeatureAdapter.dataList.add(getDefaultFeature(null));
			moreDate = false;
			homeFeatureAdapter.hideFooterView();
		}
	}
	
	protected Feature getDefaultFeature(Integer moduleId) {
		Feature feature = new Feature();
		if (moduleId == null) {
			feature.setModuleId(1004);
		} else {
			feature.setModuleId(moduleId);
		}
		return feature;
	}
	
	protected Integer getPageSize() {
		return FeatureBuild.pageSize;
	}
	
	/**
	 * Subclasses supply the path appended to UrlConstant.BASEURL, extra request parameters, the
	 * Gson target type, and how to pull the Feature list out of the parsed object; a null type
	 * skips parsing, so no page is added.
	 */
	protected abstract String getUrl();
	protected abstract HashMap<String, Object> getExtraRequestParam();
	protected abstract List<Feature> getFeatureList(T t);
	protected abstract Type getAutoParseType();
	private void requestMore() {
		if (inRequesting) {
			return;
		}
		inRequesting =true;
		// Skips the fetch when the last page came back empty, unless paging restarted at page 0.
		if (moreDate || page == 0) {
			if (readyToRequestData()) {
				// Captures the serial at send time; for example, a request sent at serial 2
				// followed by a pull that bumps it to 3 fails the 2 == 3 checks, so its response
				// is dropped.
				final int serial = requestSerial;
				RenlaVanApi.requestListViewData(UrlConstant.BASEURL + getUrl(), page, getPageSize(),
				getExtraRequestParam(), new DefaultHttpResponseHandler() {
					private boolean parsing = false;

					@Override
					public void onSuccess(final String data) {
						final Type type = getAutoParseType();
						if (type != null) {
							parsing = true;
							new AsyncTask<Object, Object, T>() {

								@Override
								protected T doInBackground(Object... params) {
									T t = null;
									try {
										Gson gson = new Gson();
										t= gson.fromJson(data, type);
									} catch (Exception e) {
										// A parse failure is logged and yields null, which
										// loadSuccess treats as no data.
										LogUtils.e(TAG, "JSON解析错误。", e);
									}
									return t;
								}

								@Override
								protected void onPostExecute(T t) {
									if (serial == requestSerial) {
										inRequesting = false;
										loadSuccess(t);
									}
									super.onPostExecute(t);
								}
							}.execute();
						}
					}
					@Override
					public void onFinal() {
						// This runs when the HTTP call ends. While a background parse runs,
						// the guard clears once the parse delivers.
						if (serial == requestSerial) {
							if (!parsing) {
								inRequesting = false;
							}
							swipeRefreshLayout.setRefreshing(false);
						}
						super.onFinal();
					}
				});
			} else {
				// When the subclass is not ready, the guard and spinner are cleared at once so a
				// later trigger can try again.
				inRequesting = false;
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}
	
	/**
	 * Runs on the main thread from onPostExecute. For example, page 0 returning 10 features clears
	 * the list, sets page to 1 and shows the footer since 10 > 5. A later empty page still
	 * increments page, sets moreDate false and hides the footer.
	 */
	protected void loadSuccess(T t) {
		homeFeatureAdapter.showDefaultView();
		if (null != t) {
			List<Feature> featureList = null;
			if (page == 0) {
				homeFeatureAdapter.dataList.clear();
			}
			page++;
			featureList = getFeatureList(t);
			if (featureList == null) {
				featureList = new ArrayList<Feature>();
			}
			if (featureList.size() == 0 ) {
				moreDate = false;
				homeFeatureAdapter.hideFooterView();
			} else {
				if (featureList.size() > 5) {
					homeFeatureAdapter.showFooterView();
				}
			}
			homeFeatureAdapter.dataList.addAll(featureList);
			homeFeatureAdapter.notifyDataSetChanged();
		}
	}
	
}
