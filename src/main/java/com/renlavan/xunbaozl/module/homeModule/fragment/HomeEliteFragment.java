/*
 * Shows a home tab's feature feed in a RecyclerView with pull-to-refresh and paging. Loading waits
 * until both the view exists and the fragment is visible. A first request replaces the list, and
 * later requests append pages when the last item shows. One inRequesting flag keeps these requests
 * from overlapping, and moreDate stops paging once the server reports no more. The id returned
 * with the first page is sent with every later request.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.callback.MethodCallBack;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.recyclerview.BaseFootRecycleView;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.bean.HomeFeatureBean;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.homeModule.adapter.FeatureBuild;
import com.renlavan.xunbaozl.module.homeModule.adapter.HomeFeatureAdapter;
import com.renlavan.xunbaozl.module.homeModule.ui.GoTopView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页精选fragment
 */
public class HomeEliteFragment extends BaseFragment {
    private static final String TAG = "TW_HomeEliteFragment";
    private BaseFootRecycleView list_home;
    private HomeFeatureAdapter homeFeatureAdapter;
    private BaseSwipeRefreshLayout swipeRefreshLayout;

    private IndexMenu menu;
    /**
     * Read from the "index" argument, -1 if that key is missing; stays null when there are no
     * arguments.
     */
    private Integer index;

    /**
     * Null until a first page succeeds; getExtraRequestParam then sends an empty string in its
     * place.
     */
    private String id;//拉取json的参数id
    private boolean moreDate = true;//是否有更多数据
    /**
     * Next page number for requestMore; firstRequest asks for page 0 and resets this to 1 on
     * success.
     */
    private int page = 1;

    private boolean havaLoad = false;//是否已经加载过内容
    private boolean havaLoadView = false;//是否加载view
    private boolean isVisibleToUser =false;//是否对用户可见
    /**
     * Cleared by every response callback and by pull-to-refresh.
     */
    private boolean inRequesting=false;//正在请求中
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs each time the view is rebuilt; calling onLazyLoad here covers a fragment that
        // became visible before its view existed.
        init();
        initView(inflater, container);
        havaLoadView = true;
        havaLoad = false;//新建的view需要重新加载内容
        onLazyLoad();//加载内容
        return view;
    }

    /**
     * 懒加载内容
     */
    private void onLazyLoad() {
        // Loads only once the view exists and the user can see the fragment. Whichever of
        // onCreateView or setUserVisibleHint meets the last condition starts the load. havaLoad is
        // set before any work, so the load runs at most once per created view.
        if (!havaLoad && havaLoadView && isVisibleToUser) {
            havaLoad = true;
            // initContent must come before initData, because initData uses the refresh layout that
            // initContent looks up.
            initContent();
            initData();
            checkNetWork();
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_elite, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before onLazyLoad so the visibility check inside it sees the new value.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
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
        // Arguments are read first because both request methods build their URL from
        // menu.getUrl().
        Bundle bundle = getArguments();
        if (bundle != null) {
            menu = (IndexMenu) bundle.getSerializable("INDEX_MENU");
            index = bundle.getInt("index", -1);
        }
        super.initContent();
        list_home = (BaseFootRecycleView) view.findViewById(R.id.list_home);
        swipeRefreshLayout = (BaseSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        list_home.setLayoutManager(new LinearLayoutManager(getContext()));
        homeFeatureAdapter = new HomeFeatureAdapter(getContext(),list_home);
        list_home.setAdapter(homeFeatureAdapter);
        list_home.initListener();
        homeFeatureAdapter.hideFooterView();//初始化时不显示加载更多
        // Reaching the last item asks for the next page; requestMore sends nothing while a request
        // is running or moreDate is false.
        list_home.setOnLastItemVisibleListener(new BaseFootRecycleView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                requestMore();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                inRequesting = false;//重置请求中状态
                // firstRequest starts 100 ms later through uiHandler, and the flag was just
                // cleared, so an earlier pending request does not block it.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstRequest();
                    }
                },100);
            }
        });
        final GoTopView goTopView = (GoTopView) view.findViewById(R.id.goTopView);
        goTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataStatistics.onEvent("backToTop");
                swipeRefreshLayout.setRefreshing(true);
                list_home.getLayoutManager().scrollToPosition(0);
                goTopView.setVisibility(View.GONE);
            }
        });
        list_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only an upward scroll (dy < 0) with the first visible row past index 6 passes
                // true to setViewGoTop. For example, position 7 passes true, while position 6 or
                // any downward scroll passes false.
                if (dy < 0) {
                    int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView
                            .getLayoutManager()).findFirstVisibleItemPosition();
                    if (findFirstVisibleItemPosition > 6) {
                        goTopView.setViewGoTop(true);
                    } else {
                        goTopView.setViewGoTop(false);
                    }
                } else {
                    goTopView.setViewGoTop(false);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Shows the refresh spinner while the first content loads.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Logging only; a missing menu skips the log line.
        if (menu != null) {
            LogUtils.d(TAG, "refresh(),menuId:" + menu.getId() + ",Name:" + menu.getName());
        }
        // Guarded because refresh can run before initContent has found these views.
        if (swipeRefreshLayout != null && list_home != null) {
            swipeRefreshLayout.setRefreshing(true);
            list_home.getLayoutManager().scrollToPosition(0);
        }
    }

    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> extraParam = new HashMap<>();
        // Keeps the "id" key present on every request, using an empty string before any first page
        // has set id.
        if (id == null) {
            extraParam.put("id", "");
        } else {
            extraParam.put("id", id);
        }
        return extraParam;
    }

    private void firstRequest() {
        if (inRequesting){
            return;
        }
        inRequesting = true;
        // A new first page turns paging back on; it asks for page 0 with FeatureBuild.pageSize
        // items.
        moreDate = true;
        RenlaVanApi.requestListViewData(UrlConstant.BASEURL + menu.getUrl(), 0, FeatureBuild.pageSize, getExtraRequestParam(), new AutoParserHttpResponseListener<HomeFeatureBean>() {
            @Override
            public void onSuccess(HomeFeatureBean homeFeatureBean) {
                inRequesting = false;
                // Reset to 1 so the next requestMore asks for the page after this first one.
                page = 1;
                swipeRefreshLayout.setRefreshing(false);
                FeatureBuild.chansformFeatureList(homeFeatureBean.getList(), new MethodCallBack<FeatureBuild>() {
                    @Override
                    public void callback(FeatureBuild object) {
                        // The first page replaces everything in the adapter, and the id it returns
                        // keys later page requests.
                        homeFeatureAdapter.dataList.clear();
                        homeFeatureAdapter.dataList.addAll(object.getList());
                        id = object.getId();
                        homeFeatureAdapter.notifyDataSetChanged();
                        checkItemCount();
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Both failure paths clear the flag and the spinner so a later pull can try again.
                inRequesting = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                inRequesting = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Decides what follows a first page. An empty list gets one placeholder feature, and paging
     * and the footer stop. A getItemCount of 4 or fewer, for example 3, calls requestMore at once.
     * A larger count shows the load-more footer.
     */
    private void checkItemCount(){
        if (homeFeatureAdapter.dataList.size() == 0) {
            homeFeatureAdapter.dataList.add(getDefaultFeature(null));
            moreDate = false;
            homeFeatureAdapter.hideFooterView();
        }else if (homeFeatureAdapter.getItemCount() <= 4) {
            requestMore();
        } else {
            homeFeatureAdapter.showFooterView();
        }
    }

    /**
     * Builds a feature with only its module id set; a null argument picks 1004, which
     * checkItemCount uses for the empty placeholder.
     */
    protected Feature getDefaultFeature(Integer id) {
        Feature feature = new Feature();
        if (id == null) {
            feature.setModuleId(1004);
        } else {
            feature.setModuleId(id);
        }
        return feature;
    }

    private void requestMore() {
        if (inRequesting){
            return;
        }
        inRequesting = true;
        // When moreDate is false, no request is sent.
        if (moreDate) {//判断当前还有没更多数据
            RenlaVanApi.requestListViewData(UrlConstant.BASEURL + menu.getUrl(), page, FeatureBuild.pageSize, getExtraRequestParam(), new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    inRequesting = false;
                    // page advances only on success, so a failed page is asked for again on the
                    // next attempt.
                    page++;
                    swipeRefreshLayout.setRefreshing(false);
                    // This handler gets the raw data string and parses it with Gson as a Feature
                    // list; a null result leaves the list and moreDate unchanged.
                    List<Feature> featureList = new Gson().fromJson(data, new TypeToken<List<Feature>>(){}.getType());
                    if (featureList != null){
                        FeatureBuild.chansformFeatureList(featureList, new MethodCallBack<FeatureBuild>() {
                            @Override
                            public void callback(FeatureBuild object) {
                                homeFeatureAdapter.dataList.addAll(object.getList());
                                homeFeatureAdapter.notifyDataSetChanged();
                                // The builder's isMoreData decides both whether paging continues
                                // and whether the footer shows.
                                if (object.isMoreData()){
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

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    // Clearing the flag and spinner on failure lets the next last-item event retry
                    // the same page.
                    inRequesting = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    super.onFailed(msgBean);
                    inRequesting = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
