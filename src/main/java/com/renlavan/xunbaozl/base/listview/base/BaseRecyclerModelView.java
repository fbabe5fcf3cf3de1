/*
 * A pull-to-refresh, load-more RecyclerView whose pages arrive as a model object holding a list,
 * not as a bare list. getDataModel supplies the first model; its runtime class is the Gson target
 * for every response, and newViewAdapter builds the adapter around it. Each page's items are
 * inserted one at a time into the current model's list through the adapter. The newly parsed model
 * then becomes dataModel, with the accumulated list set on it. mPage and isRequesting are shared
 * by refresh and load-more, so a new request waits until a callback resets the flag.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.FadeInUpAnimator;
import com.renlavan.xunbaozl.base.constant.Constant;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

public abstract class BaseRecyclerModelView<T extends ListModel> extends UltimateRecyclerView implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced after each non-empty page by that page's model, which is given the accumulated list
     * through setList.
     */
    protected T dataModel;
    protected int mPage;
    protected boolean isRequesting;
    /**
     * A page with fewer items than this hides the load-more view.
     */
    private int pageSize = 12;
    
    public BaseRecyclerModelView(Context context) {
        super(context);
        init();
    }
    
    public BaseRecyclerModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs inside the constructor, so subclass overrides of getDataModel, newViewAdapter and
     * newCustomLoadMoreView execute before the subclass's own field initializers. dataModel is
     * fetched first because newViewAdapter takes it.
     */
    private void init() {
        this.dataModel = getDataModel();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setOnLoadMoreListener(this);
        enableLoadmore();
        enableDefaultSwipeRefresh(true);
        setDefaultOnRefreshListener(this);
        setDefaultSwipeToRefreshColorScheme(Constant.RefreshColors);
        setItemAnimator(new FadeInUpAnimator());
        UltimateViewAdapter adapter = newViewAdapter(dataModel);
        adapter.setCustomLoadMoreView(newCustomLoadMoreView());
        mRecyclerView.setAdapter(adapter);
    }
    
    protected abstract View newCustomLoadMoreView();
    
    protected abstract UltimateViewAdapter newViewAdapter(T dataModel);
    
    
    /**
     * While a request is in flight, this only stops the refresh spinner.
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
        RenlaVanApi.requestListViewData(getUrl(), page, pageSize, getExtraRequestParam(), new DefaultHttpResponseHandler(){

            @Override
            public void onSuccess(String data) {
                mPage++;
                @SuppressWarnings("unchecked")
                T tempModel = (T) new Gson().fromJson(previewEditData(data), dataModel.getClass());
                // mPage was just incremented, so 1 means the first page; the old items are
                // cleared, and if the current model has no list the response is dropped.
                if(mPage == 1){
                    if(dataModel.getList() == null){
                        return;
                    }
                    dataModel.getList().clear();
                }
                initWithData(tempModel);
                loadSuccess(tempModel);
                setRefreshing(false);
                isRequesting = false;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setRefreshing(false);
                loadError(volleyError);
                isRequesting = false;
            }
            
            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                setRefreshing(false);
                loadFailed(msgBean);
                isRequesting = false;
            }
        });
    
    }
    
    protected String previewEditData(String data) {//可以对json数据进行预处理
        return data;
    }
    /**
     * The load-more view is hidden for a missing or short page and shown otherwise. A null model
     * returns before the empty view and spinner are touched.
     */
    public void initWithData(T tempModel) {
        if (checkLast(tempModel)) {
            setLoadMoreViewVisibility(GONE);
        }else{
            setLoadMoreViewVisibility(VISIBLE);
        }
        if (dataModel != null) {
            if (mPage == 1) {
                dataModel.getList().clear(); 
                getAdapter().notifyDataSetChanged();
            }
            if (tempModel == null) {
                return;
            }
            insertItems(tempModel);
        }
        toggleEmptyView();
        setRefreshing(false);
    }
    
    private void setLoadMoreViewVisibility(int status){
        UltimateViewAdapter adapter = (UltimateViewAdapter)getAdapter();
        View loadMoreView = adapter.getCustomLoadMoreView();
        if(loadMoreView != null){
            loadMoreView.setVisibility(status);
        }
    }
    
    protected  void toggleEmptyView(){
        if(dataModel == null || dataModel.getList() == null || dataModel.getList().size() == 0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
    }

    /**
     * Each item goes in at the current end. With 3 items shown and 5 new ones, they land at
     * positions 3 to 7.
     */
    private void insertItems(T tempModel) {
        if(tempModel == null ||tempModel.getList() == null || tempModel.getList().size() == 0){
            return;
        }else{
            UltimateViewAdapter adapter = (UltimateViewAdapter)getAdapter();
            List<T> dataList = (List<T>) dataModel.getList();
            for (int i = 0; i < tempModel.getList().size(); i++) {
                adapter.insert(dataList, tempModel.getList().get(i), dataList.size());
            }
            tempModel.setList(dataList);
            dataModel = tempModel;
        }
        
    }
    /**
     * Null model or list counts as the last page; with pageSize 12, 11 items is the last page.
     */
    private boolean checkLast(T t) {
        return t == null || t.getList() == null || t.getList().size() < pageSize;
    }

    protected abstract T getDataModel();
    public abstract String getUrl();
    protected void loadFailed(ResponseMessageBean msgBean) {
    }

    protected void loadError(VolleyError volleyError) {
    }
    protected void loadSuccess(T tempList) {
    }
    
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }

    
    /**
     * Called by the library; paging continues only if at least pageSize items are present, so a
     * first page of 8 items never asks for page 1.
     */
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
