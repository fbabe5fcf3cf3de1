/*
 * Shows search results for a keyword, either in a pager fragment (mode 0) or in a shop fragment
 * with a filter bar (any other mode). initLayout reads the KEYWORD and SEARCHTYPE extras, initUI
 * adds the matching fragment, and initData loads the filter options, after which the shop fragment
 * is refreshed. Request parameters are rebuilt each time from the filter selections held in
 * SearchData, the keyword and the price/order popup. RxBus events reload the filters or toggle the
 * fragment background, and onDestroy drops those subscriptions and clears SearchData.
 */
package com.renlavan.searchmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.data.SearchData;
import com.renlavan.searchmodule.event.RefreshFilterEvent;
import com.renlavan.searchmodule.event.ToggleBackgroundEvent;
import com.renlavan.searchmodule.fargment.SearchShopFragment;
import com.renlavan.searchmodule.fargment.SearchViewPagerFragment;
import com.renlavan.searchmodule.popupwindow.PriceOrderPopupWindow;
import com.renlavan.searchmodule.ui.SearchFilterContainerView;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.FilterItemVO;
import com.renlavan.twbase.bean.FilterListVO;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchResultActivity extends ToolbarActivity  implements View.OnClickListener{

    private SearchFilterContainerView searchFilterContainer;
    private static final int DEFAULT_SEARCH_TYPE = 1;
    private TextView tvSearch;
    private String keyword;
    /**
     * Mode 0 selects the pager fragment; 1, the default, selects the shop fragment.
     */
    private int searchType = DEFAULT_SEARCH_TYPE;
    private PriceOrderPopupWindow priceOrderPopupWindow;
    private CompositeSubscription compositeSubscription;
    private SearchShopFragment searchShopFragment;
    private SearchViewPagerFragment searchViewPagerFragment;

    public static void toThisActivity(Context context, String keyword){
        toThisActivity(context, keyword, DEFAULT_SEARCH_TYPE);
    }

    public static void toThisActivity(Context context, String keyword, int searchType){
        Intent intent = new Intent();
        intent.setClass(context, SearchResultActivity.class);
        intent.putExtra("KEYWORD", keyword);
        intent.putExtra("SEARCHTYPE", searchType);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_result);
        keyword = getIntent().getStringExtra("KEYWORD");
        // initUI chooses its fragment from this value, so these extras must be read before it
        // runs.
        searchType = getIntent().getIntExtra("SEARCHTYPE", DEFAULT_SEARCH_TYPE);
    }

    @Override
    protected void initUI() {
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        searchFilterContainer = (SearchFilterContainerView) findViewById(R.id.searchFilterContainer);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only one of the two fragment fields is set, and the event handlers and refreshData
        // branch on which one is non-null.
        if(searchType == 0) {
            searchFilterContainer.setVisibility(View.GONE);
            searchViewPagerFragment = new SearchViewPagerFragment();
            searchViewPagerFragment.setSearchText(keyword);
            searchViewPagerFragment.setSearchType(searchType);
            ft.add(R.id.fl_content, searchViewPagerFragment);
        } else {
            searchFilterContainer.setVisibility(View.VISIBLE);
            searchShopFragment = new SearchShopFragment();
            Bundle bundle = new Bundle();
            // The shop fragment gets a menu pointing at goods/search with id "-1" in its
            // arguments, plus the keyword set directly.
            IndexMenu indexMenu = new IndexMenu();
            indexMenu.setUrl("goods/search");
            indexMenu.setId("-1");
            bundle.putSerializable("INDEX_MENU", indexMenu);
            searchShopFragment.setArguments(bundle);
            searchShopFragment.setKeyword(keyword);
            searchShopFragment.setUserVisibleHint(true);
            ft.add(R.id.fl_content, searchShopFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        compositeSubscription = new CompositeSubscription();
        tvSearch.setOnClickListener(this);
        tvSearch.setText(keyword);
        requestData();
        compositeSubscription.add(RxBus.get().register(ToggleBackgroundEvent.class).subscribe(new Action1<ToggleBackgroundEvent>() {
            @Override
            public void call(ToggleBackgroundEvent toggleBackgroundEvent) {
                if(searchViewPagerFragment!=null) {
                    // Forwards the show flag to whichever result fragment exists, with the pager's
                    // current page taking precedence.
                    searchViewPagerFragment.getCurrentFragment().toggleBackground(toggleBackgroundEvent.isShow());
                } else {
                    searchShopFragment.toggleBackground(toggleBackgroundEvent.isShow());
                }

            }
        }));
        compositeSubscription.add(RxBus.get().register(RefreshFilterEvent.class).subscribe(new Action1<RefreshFilterEvent>() {
            @Override
            public void call(RefreshFilterEvent refreshFilterEvent) {
                requestData();
            }
        }));
    }

    /**
     * Fetches filter options on the io scheduler and handles them on the main thread. Both success
     * and failure end in refreshData, so results load even when the filter request fails, but only
     * the success path refills the filter bar.
     */
    private void requestData() {
        Map<String, Object> map = getRequestParam();
        compositeSubscription.add(RetrofitHelper.getApi().loadSearchParams(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FilterListVO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshData();
                    }

                    @Override
                    public void onNext(List<FilterListVO> filterList) {
                        searchFilterContainer.initData(filterList);
                        refreshData();
                    }
                }));
    }

    public void refreshData() {
        // Does nothing in mode 0, where the shop fragment does not exist; otherwise pushes freshly
        // built parameters into it and reloads.
        if(searchShopFragment != null){
            Map<String, Object> map = getRequestParam();
            searchShopFragment.setParamMap(map);
            searchShopFragment.refresh();
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvSearch){
            showSearchView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the composite stops pending loads and bus listeners; the bus registrations
        // for both event types are then dropped and SearchData, which getRequestParam reads, is
        // cleared.
        if(!compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
        }
        RxBus.get().unregister(ToggleBackgroundEvent.class);
        RxBus.get().unregister(RefreshFilterEvent.class);
        SearchData.clear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // The filter icon variant depends on whether the popup holds any parameter; menu.clear
        // keeps items from stacking when the menu is prepared again.
        if(priceOrderPopupWindow != null && priceOrderPopupWindow.hasParam()) {
            getMenuInflater().inflate(R.menu.menu_search_filter_select, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_search_filter_unselect, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_filter){
            // The popup is created once and reused, so its selections persist between openings and
            // keep feeding getRequestParam.
            if(priceOrderPopupWindow == null){
                priceOrderPopupWindow = new PriceOrderPopupWindow(this);
            }
            // Shown at x 0 and a y offset of 71 passed through DisplayUtils.dip2px, in the window
            // that holds tvSearch.
            priceOrderPopupWindow.showAtLocation(tvSearch,Gravity.NO_GRAVITY,0,DisplayUtils.dip2px(this, 71));
        }
        return true;
    }

    private void showSearchView(){
        // Opening SearchActivity with the keyword and no fromMain flag makes it prefill that
        // keyword and show suggestions.
        SearchActivity.toThisActivity(this, keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public Map<String, Object> getRequestParam(){
        Map<String, Object> map = new HashMap<>();
        // Filter parameters are added only once the filter container has a list.
        List<FilterListVO> list = searchFilterContainer.getList();
        if(list != null) {
            HashMap<String, FilterItemVO> all = SearchData.getAll();
            List<FilterItemVO> itemVOs = new ArrayList<FilterItemVO>();
            if(all != null) {
                // Every non-null selection except the 商品分类 key goes into attrJson as a JSON array;
                // that key's id, if non-empty, goes into typeStrId. Example: {商品分类: item with id
                // "5", colour: itemB} gives typeStrId "5" and attrJson holding only itemB.
                for(Map.Entry<String,FilterItemVO> entry:all.entrySet()) {
                    FilterItemVO filterItemVO = entry.getValue();
                    if(filterItemVO != null && !"商品分类".equals(entry.getKey())) {
                        itemVOs.add(filterItemVO);
                    }
                }
            }
            FilterItemVO typeFilterItem = all.get("商品分类");
            if(typeFilterItem != null&& !StringUtils.isEmpty(typeFilterItem.getId())) {
                map.put("typeStrId", typeFilterItem.getId());
            }
            // attrJson is left out when no other selection exists.
            if(itemVOs != null && itemVOs.size() > 0) {
                map.put("attrJson", new Gson().toJson(itemVOs));
            }
        }
        // The keyword is always sent; popup parameters are merged last, so any matching key from
        // them replaces the earlier value.
        map.put("keyword",keyword);
        if(priceOrderPopupWindow != null){
            map.putAll(priceOrderPopupWindow.getFilterParam());
        }
        return map;
    }

}
