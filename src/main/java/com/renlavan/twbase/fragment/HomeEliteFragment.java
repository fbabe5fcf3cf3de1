/*
 * Shows one home feed tab as a paged list inside a pull-to-refresh layout. Nothing loads until the
 * view exists and the tab is visible; onLazyLoad then runs initContent once, which finds the views
 * and wires the list and refresh listeners. firstRequest fetches page 0, turns each feature into
 * list items through FeatureBuild and replaces the adapter data; requestMore appends later pages
 * when the last item shows or the list is short. Both paths share page, inRequesting and moreDate:
 * page 0 blocks page loads, inRequesting keeps to one request at a time, and moreDate stops
 * paging. For one fixed menu id the first page is also saved to a file cache, which can fill the
 * list if it is still empty 3 seconds after the list is shown.
 */
package com.renlavan.twbase.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.R;
import com.renlavan.twbase.adapter.HomeFeatureAdapter;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureBuild;
import com.renlavan.twbase.bean.HomeFeatureBean;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.recyclerview.BaseFootRecycleView;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.swipe.ListSwipeRefreshLayout;
import com.renlavan.twbase.ui.UploadProgressView;
import com.renlavan.twbase.ui.twRefreshLayout.TWRefreshLayout;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeEliteFragment extends BaseFragment {

	private static final String TAG = "TW_HomeEliteFragment";
	
	private IndexMenu menu;
	/**
	 * Whether more pages may be requested. firstRequest sets it true; it turns false when the
	 * first page is empty or ends with module id 6, when a page body is empty, or when a page
	 * reports no more data.
	 */
	private boolean moreDate = true;
	/**
	 * Next page number to request. 0 means no first page has finished, and requestMore returns at
	 * once; it becomes 1 when the first request ends (success or error) or cached data is shown,
	 * and grows by one per page response.
	 */
	private int page = 0;
	private ListSwipeRefreshLayout swipeRefreshLayout;
	private HomeFeatureAdapter homeFeatureAdapter;
	private BaseFootRecycleView list_home;
	/**
	 * Id of the last feature built in the latest first page, sent as the "id" request parameter;
	 * before any first page it is sent as an empty string.
	 */
	private String firstPageId;
	/**
	 * Set once loading has started, so onLazyLoad never runs initContent twice.
	 */
	private boolean havaLoad = false;
	private boolean havaLoadView = false;
	private boolean refreshWithBackStyle =  false;
	private boolean isVisibleToUser = false;
	/**
	 * True while a first or page request runs; both request methods return early while it is set,
	 * and their completion and error handlers clear it.
	 */
	private boolean inRequesting = false;
	/**
	 * Kept so a pull to refresh can unsubscribe a page load still in flight.
	 */
	private Subscription moreSubscription;
	private UploadProgressView progressView;

	protected FrameLayout mRoot;

	public UploadProgressView getProgressView() {
		return progressView;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LogUtils.i("MAINSHOW", "onCreateView() start." + this);
		init();
		initView(inflater, container);
		// Must be set before onLazyLoad: if the tab is already visible, loading starts here; if
		// not, the later setUserVisibleHint(true) starts it.
		havaLoadView = true;

		onLazyLoad();
		return view;
	}

	private Integer index;
	
	/**
	 * Whichever of onCreateView and setUserVisibleHint(true) happens last finds all three
	 * conditions true and starts loading; havaLoad makes every later call a no-op.
	 */
	private void onLazyLoad(){
		if(!havaLoad && havaLoadView && isVisibleToUser){
			havaLoad = true;
			initContent();
			checkNetWork();//查看网络
		}
	}

	/**
	 * Can be called before the view exists; the flag is kept and initContent applies the style
	 * once the refresh layout is found.
	 */
	public void setRefreshWithBackStyle(){
		this.refreshWithBackStyle = true;
		if(swipeRefreshLayout != null){
			swipeRefreshLayout.setStyle(TWRefreshLayout.Style.WithBack);
		}
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_home_elite, null);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Stored first, because onLazyLoad reads this field to decide whether to load.
		this.isVisibleToUser = isVisibleToUser;
		if(isVisibleToUser){
			onLazyLoad();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	public void initContent() {
		LogUtils.i("MAINSHOW", "initContent() start." + this);

		// These keys match the bundle built in MainViewPagerFragment.initMenu; index falls back to
		// -1 when missing. menu must end up non-null, as the request methods call menu.getUrl()
		// and menu.getId().
		Bundle bundle = getArguments();
		if (bundle != null) {
			menu = (IndexMenu) bundle.getSerializable("INDEX_MENU");
			index = bundle.getInt("index",-1);
		}

		super.initContent();
		list_home = (BaseFootRecycleView) view.findViewById(R.id.list_home);
		progressView = (UploadProgressView) view.findViewById(R.id.progressView);
		mRoot = (FrameLayout) view.findViewById(R.id.root);
		swipeRefreshLayout = (ListSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		if(refreshWithBackStyle){
			swipeRefreshLayout.setStyle(TWRefreshLayout.Style.WithBack);
		}
		list_home.setLayoutManager(new LinearLayoutManager(getContext()));
		homeFeatureAdapter = new HomeFeatureAdapter(getContext(),list_home);
		list_home.setAdapter(homeFeatureAdapter);
		list_home.initListener();
		// The footer stays hidden until checkItemCount or a page response decides there is more to
		// load.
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
				// A pull to refresh clears the in-flight flag and drops a pending page load so that
				// it cannot block it. firstRequest then always starts a new page-0 request.
				inRequesting = false;
				if(moreSubscription != null){
					moreSubscription.unsubscribe();
				}
				firstRequest();
			}
		});
		list_home.setOnShowListener(new MethodCallBack() {

			@Override
			public void callback(Object object) {
				// When the list is shown the spinner starts, and after 3000 ms useCacheData may
				// fill an empty list from the cache.
				swipeRefreshLayout.setRefreshing(true);
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						useCacheData();
					}
				} ,3000);
			}
		});
		list_home.setOnScrolledListener(new BaseFootRecycleView.OnScrolledListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int firstPostion, int lastPostion, int dx, int dy) {
				// Visible positions are handed to the refresh layout on every scroll.
				swipeRefreshLayout.setChildFirstVisibleItem(firstPostion);
				swipeRefreshLayout.setChildLastVisibleItem(lastPostion);
			}
		});

		LogUtils.i("MAINSHOW", "initContent() start." + this);
	}
	
	@Override
	public void refresh() {
		super.refresh();
		if(menu!=null){
			LogUtils.d(TAG, "refresh(),menuId:"+menu.getId()+",Name:"+menu.getName());
		}
		// Guarded because both views are null until initContent runs; this only shows the spinner
		// and scrolls to the top.
		if(swipeRefreshLayout != null && list_home !=null ){
			swipeRefreshLayout.setRefreshing(true);
			list_home.getLayoutManager().scrollToPosition(0);
		}
		
	}
	
	/**
	 * Protected so a subclass can add its own parameters; firstRequest and requestMore merge this
	 * map into every request.
	 */
	protected HashMap<String, Object> getExtraRequestParam(){
		HashMap<String, Object> extraParam = new HashMap<>();
		if(firstPageId == null){
			extraParam.put("id", "");
		}else{
			extraParam.put("id", firstPageId);
		}
		return extraParam;
	}


	private void firstRequest(){
		if(!inRequesting){ //请求的时候不重复请求。
			inRequesting = true;
		}else{
			return;
		}
		// Each first request allows paging again, even if an earlier page said there was no more
		// data.
		moreDate = true;
		Map<String, Object> param = new HashMap<>();
		param.put("page", 0);
		param.put("size", FeatureBuild.pageSize);
		param.putAll(getExtraRequestParam());
		RetrofitHelper.getApi().requestHomeFeatureData(UrlConstant.BASEURL + menu.getUrl(), param)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(new Func1<HomeFeatureBean, FeatureBuild>() {
					@Override
					public FeatureBuild call(HomeFeatureBean homeFeatureBean) {
						FeatureBuild featureBuild = new FeatureBuild();
						// Each feature is built on its own and one that throws is skipped.
						// Example: features A, B, C where B throws give A's and C's items, and the
						// id ends as C's.
						for (Feature feature : homeFeatureBean.getList()) {
							List<Feature> buildList = null;
							try {
								buildList = FeatureBuild.buildFeature(feature,featureBuild);
							} catch (Exception e) {
								//数据格式化出错
								e.printStackTrace();
								continue;
							}
							featureBuild.getList().addAll(buildList);
							featureBuild.setId(feature.getId());
						}
						return featureBuild;
					}
				})
				.doOnNext(new Action1<FeatureBuild>() {
					@Override
					public void call(FeatureBuild featureBuild) {
						// Runs on the io thread before results reach the main thread, and only for
						// one fixed menu id.
						if(StringUtils.equals(menu.getId(), "b8rt")){
							FileUtils.saveHomeData(featureBuild);
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<FeatureBuild>() {
					@Override
					public void onCompleted() {
						// page becomes 1 on both success and error, so page loads can follow
						// either way.
						page = 1;
						inRequesting = false;
						swipeRefreshLayout.setRefreshing(false);
						// onNext has already filled the adapter; if it still holds at most
						// shouldRequestMoreCount() items and paging is allowed, the next page is
						// fetched at once.
						if(moreDate && homeFeatureAdapter.getItemCount() <= shouldRequestMoreCount()){
							requestMore();
						}
					}

					@Override
					public void onError(Throwable e) {
						page = 1;
						inRequesting = false;
						swipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onNext(FeatureBuild featureBuild) {
						onFirstResult(featureBuild);
					}
				});

	}

	/**
	 * Fills the list from the file cache only while no first page has finished and only for the
	 * same fixed menu id that firstRequest saves; the callback also skips it if the adapter
	 * already has data.
	 */
	private void useCacheData(){
		if(page == 0 && StringUtils.equals("b8rt", menu.getId())){
			FileUtils.getHomeData(new MethodCallBack<FeatureBuild>() {
				@Override
				public void callback(FeatureBuild object) {
					if(homeFeatureAdapter.dataList.size() ==0 && object != null){
						// page is set to 1 so page loads can follow the cached first page.
						page = 1;
						onFirstResult(object);
					}
				}
			});
		}
	}

	private void onFirstResult(FeatureBuild object){
		if(object != null){
			LogUtils.i("MAINSHOW", "onFirstResult() start."+this);
			// Replaces rather than appends, so a refresh drops any pages loaded before.
			homeFeatureAdapter.dataList.clear();
			homeFeatureAdapter.dataList.addAll(object.getList());
			firstPageId = object.getId();
			homeFeatureAdapter.notifyDataSetChanged();
			checkItemCount();
			LogUtils.i("MAINSHOW", "onFirstResult() end."+this);
		}
	}

	/**
	 * 检查Item数量，决定是否显示默认项、加载更多或显示底部加载视图。
	 */
	private void checkItemCount(){
	   // An empty result gets one placeholder item from getDefaultFeature and paging stops.
	   // Otherwise, when the last item is not module id 6, an adapter count of 3 (3 ≤ 4) triggers
	   // requestMore at once, while a count of 10 just shows the footer.
	   if(homeFeatureAdapter.dataList.size() == 0){
		   homeFeatureAdapter.dataList.add(getDefaultFeature(null));
		   moreDate = false;
		   homeFeatureAdapter.hideFooterView();  
		}else{//当前可以展示出4个
			if(homeFeatureAdapter.dataList.get(homeFeatureAdapter.dataList.size()-1).getModuleId() == 6){
				//最后一个模块类型为6，加载完成，不需要加载更多
				moreDate = false;
				homeFeatureAdapter.hideFooterView();
			}else if(homeFeatureAdapter.getItemCount() <= shouldRequestMoreCount()){
				requestMore();
			}else{
				homeFeatureAdapter.showFooterView();
			}
		}
	}
	
	/**
	 * Item count at or below which another page is fetched right away; subclasses may override it.
	 */
	public int shouldRequestMoreCount(){
		return 4;
	}
	
	/**
	 * A null id gives module id 1004, the placeholder used when the first page is empty.
	 */
	protected Feature getDefaultFeature(Integer id){
		Feature feature = new Feature();
		if(id == null){
			feature.setModuleId(1004);
		}else{
			feature.setModuleId(id);
		}
		return feature;
	}
	
	private void requestMore(){
		// No page load before the first page ends, and none while another request runs.
		if(page == 0 || inRequesting){
			return ;
		}
		inRequesting = true;
		if(moreDate){
			Map<String, Object> param = new HashMap<>();
			param.put("page", page);
			param.put("size", FeatureBuild.pageSize);
			param.putAll(getExtraRequestParam());
			// Unlike firstRequest, this call returns the raw body, which is parsed below with Gson
			// into a list of Feature.
			moreSubscription = RetrofitHelper.getApi().requestHttpData(UrlConstant.BASEURL + menu.getUrl(), param)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext(new Action1<String>() {
						@Override
						public void call(String data) {
							// page advances on the main thread before parsing. A page counts as used
							// even if its body cannot be read.
							page++;
						}
					})
					.observeOn(Schedulers.io())
					.map(new Func1<String, List<Feature>>() {
						@Override
						public List<Feature> call(String data) {
							// An empty body stops paging and hides the footer before parsing.
							if(StringUtils.isEmpty(data)){
								//返回成功，但是无数据，不需要再请求
								moreDate = false;
								homeFeatureAdapter.hideFooterView();
							}
							List<Feature> featureList = new Gson().fromJson(data,new TypeToken<List<Feature>>(){}.getType());
							if(featureList == null){
								featureList = null;
							}else{
								for(Feature feature : featureList){
									// Items from later pages show no header.
									feature.setShowHeader(false);
								}
							}
							return featureList;
						}
					})
					.map(new Func1<List<Feature>, FeatureBuild>() {
						@Override
						public FeatureBuild call(List<Feature> features) {
							FeatureBuild featureBuild = new FeatureBuild();
							for (Feature feature : features) {
								List<Feature> buildList = null;
								try {
									buildList = FeatureBuild.buildFeature(feature,featureBuild);
								} catch (Exception e) {
									//数据格式化出错
									e.printStackTrace();
									continue;
								}
								featureBuild.getList().addAll(buildList);
								featureBuild.setId(feature.getId());
							}
							return featureBuild;
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<FeatureBuild>() {
						@Override
						public void onCompleted() {
							inRequesting = false;
							swipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public void onError(Throwable e) {
							inRequesting = false;
							swipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public void onNext(FeatureBuild data) {
							// Pages are appended; isMoreData of the built result decides whether
							// the footer shows and paging goes on.
							homeFeatureAdapter.dataList.addAll(data.getList());
							homeFeatureAdapter.notifyDataSetChanged();
							if(data.isMoreData()){
								moreDate = true;
								homeFeatureAdapter.showFooterView();
							}else{
								moreDate = false;
								homeFeatureAdapter.hideFooterView();
							}
						}
					});
		}
	}

	public void goTop() {
		// Logs a statistics event, then shows the spinner and scrolls to the first item, as
		// refresh does.
		StatisticsApi.defaultApi("backToTop");
		swipeRefreshLayout.setRefreshing(true);
		list_home.getLayoutManager().scrollToPosition(0);

	}

	@Override
	public void recycleCache() {
		super.recycleCache();
	}

	@Override
	public void reloadCache() {
		super.reloadCache();
	}
}
