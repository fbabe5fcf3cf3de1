/*
 * A pull-to-refresh, load-more RecyclerView that fetches pages from a list endpoint and parses
 * each one with Gson into a List of the subclass's type. dataList is created once and passed to
 * newViewAdapter. Results are inserted into it through the adapter, and a first-page result clears
 * it first. mPage and isRequesting are shared by refresh, the library's load-more callback and the
 * public loadMore, so a new request waits until a callback resets the flag. The error and failure
 * paths also update the empty view before the subclass hooks run.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.FadeInUpAnimator;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.Constant;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRecyclerView<T> extends TWRecyclerView implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    
    /**
     * Assigned only in init, so the adapter built from it and getDataList refer to the same list.
     */
    protected List<T> dataList;
    
    protected int mPage;
    
    protected boolean isRequesting;
    
    public List<T> getDataList() {
        return dataList;
    }

    private int pageSize = 12;
    
    public BaseRecyclerView(Context context) {
        super(context);
        init();
    }
    
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs inside the constructor, so overrides of newViewAdapter and newCustomLoadMoreView
     * execute before the subclass's field initializers.
     */
    private void init() {
        this.dataList = new ArrayList<T>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setOnLoadMoreListener(this);
        enableLoadmore();
        enableDefaultSwipeRefresh(true);
        setDefaultOnRefreshListener(this);
        setDefaultSwipeToRefreshColorScheme(Constant.RefreshColors);
        setItemAnimator(new FadeInUpAnimator());
        UltimateViewAdapter adapter = newViewAdapter(dataList);
        adapter.setCustomLoadMoreView(newCustomLoadMoreView());
        setAdapter(adapter);
    }

    
    /**
     * While a request is in flight, this only stops the refresh spinner, so a second pull does not
     * start another request.
     */
    public void reloadData(){
        if(!isRequesting){
            mPage = 0;
            loadData(mPage);
        }else{
            setRefreshing(false);
        }
    }
    
    public void loadMore(){
        if(!isRequesting){
            loadData(mPage);
        }
    }
    

    private void loadData(final int page) {
        isRequesting = true;
        String url = getUrl();
        RenlaVanApi.requestListViewData(url, page, pageSize, getExtraRequestParam(), new DefaultHttpResponseHandler(){

            @SuppressWarnings({ "unchecked" })
            @Override
            public void onSuccess(String data) {
                // Incremented before initWithData, so a value of 1 there marks a fresh first page.
                mPage++;
                List<T> tempList = null;
                Type type = getAutoParseType();
                if(type != null){
                    // previewEditData may reshape the body before Gson parses it into the
                    // subclass's type.
                    tempList = (List<T>) new Gson().fromJson(previewEditData(data), type);
                    initWithData(tempList);
                    loadSuccess(tempList);
                    setRefreshing(false);
                    isRequesting = false;
                } 
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setRefreshing(false);
                // The empty view is shown on an error only when no rows are loaded.
                toggleEmptyView();
                loadError(volleyError);
                isRequesting = false;
            }
            
            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                setRefreshing(false);
                toggleEmptyView();
                loadFailed(msgBean);
                isRequesting = false;
            }
        });
    
    }
    
    
    @SuppressWarnings("unchecked")
    public void initWithData(List tempList) {
        if (dataList != null) {
            if (mPage == 1) {
                dataList.clear(); 
                setLoadMoreViewVisibility(VISIBLE);
                getAdapter().notifyDataSetChanged();
            }
            if (tempList == null) {
                return;
            }
            insertItems(tempList);
        }
        if (checkLast(tempList)) {
            // Only hides the view; it comes back only on a later first-page clear. If page 3
            // returns 4 items it is hidden until the next refresh.
            setLoadMoreViewVisibility(GONE);
        }
        toggleEmptyView();
        setRefreshing(false);
    }
    protected String previewEditData(String data) {//可以对json数据进行预处理
        return data;
    }
    private void setLoadMoreViewVisibility(int status){
        UltimateViewAdapter adapter = (UltimateViewAdapter)getAdapter();
        View loadMoreView = adapter.getCustomLoadMoreView();
        if(loadMoreView != null){
            loadMoreView.setVisibility(status);
        }
    }
    
    protected  void toggleEmptyView(){
        if(dataList == null || dataList.size() == 0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
    }

    @SuppressWarnings("unchecked")
    private void insertItems(List<T> tempList) {
        if(tempList == null ||tempList.size() == 0){
            return;
        }else{
            UltimateViewAdapter adapter = (UltimateViewAdapter)getAdapter();
            for (int i = 0; i < tempList.size(); i++) {
                adapter.insert(dataList, tempList.get(i), dataList.size());
            }
        }
        
    }
    /**
     * Receives the live dataList, which later pages fill through adapter.insert.
     */
    protected abstract UltimateViewAdapter newViewAdapter(List<T> dataList);
    protected int getItemOffset(){
        return 0;
    }
    private boolean checkLast(List<T> t) {
        return t == null || t.size() < pageSize;
    }
    protected abstract Type getAutoParseType();
    public abstract String getUrl();
    protected void loadFailed(ResponseMessageBean msgBean) {
    }

    protected void loadError(VolleyError volleyError) {
    }
    protected void loadSuccess(List<T> tempList) {
    }
    
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }
    
    /**
     * Default footer, inflated without a parent, so its XML root layout params are not applied.
     */
    protected View newCustomLoadMoreView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_recycler_footer, null);
    }
    
    
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        if(itemsCount >= pageSize){
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }
    
}
