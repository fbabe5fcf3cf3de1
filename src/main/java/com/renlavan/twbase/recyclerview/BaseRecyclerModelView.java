/*
 * Pages list data from a URL into a RecyclerViewLayout, with Gson parsing each whole response into
 * the subclass's ListModel type. reloadData resets the page counter to 0 and loadMore requests the
 * current counter; both do nothing while isRequesting is set. On success the counter is advanced
 * first, so a value of 1 marks a first page: the kept model's list is cleared and the adapter is
 * attached. initWithData then sets the footer visibility, appends the new items through the
 * adapter and makes the response model the kept one. Pull-to-refresh and the load-more callback
 * both route into these same methods.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.ui.TWRecyclerView;

import java.util.HashMap;
import java.util.List;

public abstract class BaseRecyclerModelView<T extends ListModel > extends RecyclerViewLayout implements SwipeRefreshLayout.OnRefreshListener, TWRecyclerView.OnLoadMoreListener {

    /**
     * Set before each request and cleared at the end of the response callbacks, so overlapping
     * requests are not started.
     */
    protected boolean isRequesting;
    /**
     * Items per request; a page shorter than this is treated as the last one.
     */
    protected int pageSize = 12;
    /**
     * Number of pages loaded since the last reload, which also serves as the next page index to
     * request.
     */
    protected int mPage;
    protected UltimateViewAdapter mAdapter;
    /**
     * The adapter is built in init but only given to mRecycler on a successful first page; this
     * flag limits that to once.
     */
    protected boolean hasSetAdapter;
    private boolean disableLoadMore = false;

    /**
     * Accumulating model: its list holds every shown item and is the list the adapter inserts
     * into.
     */
    protected T dataModel;

    public BaseRecyclerModelView(Context context) {
        super(context);
        init();
    }

    public BaseRecyclerModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructors and calls the abstract getDataModel and newViewAdapter, so
     * subclass field initializers have not run yet when those are called.
     */
    private void init() {
        dataModel = getDataModel();

        // layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        // enable swipe refresh
        enableSwipeRefresh(true);
        // set load more listener
        setOnLoadMoreListener(this);
        // set pull to refresh listener
        setOnRefreshListener(this);

        // item animator
        setItemAnimator(new FadeInUpAnimator());

        // adapter
        mAdapter = newViewAdapter(dataModel);
        // custom load more view
        mAdapter.setCustomLoadMoreView(newCustomLoadMoreView());


    }

    protected abstract T getDataModel();

    protected abstract UltimateViewAdapter newViewAdapter(T dataModel);



    public void reloadData() {
        if (!isRequesting) {
            mPage = 0;
            loadData(mPage);
        } else {
            // A refresh gesture during a running request only stops the spinner; no second request
            // is made.
            setRefreshing(false);
        }
    }

    public void loadMore() {
        if (!isRequesting) {
            loadData(mPage);
        }
    }
    private void loadData(int page) {
        isRequesting = true;
        RenlaVanApi.requestListViewData(getUrl(), page, pageSize, getExtraRequestParam(), new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                // Incremented before parsing, so a reload that requested page 0 sees 1 from here
                // on.
                mPage++;
                Gson gson = new Gson();
                // Parses into the runtime class of the current dataModel instance, since T itself
                // is erased.
                T t = (T) gson.fromJson(previewEditData(data),dataModel.getClass());
                // First-page response: the kept list is emptied so a reload replaces the items
                // instead of appending to them.
                if(mPage == 1 ) {
                    if(dataModel.getList() == null) {
                        return;
                    }
                    dataModel.getList().clear();
                    if(!hasSetAdapter) {
                        mRecycler.setAdapter(mAdapter);
                        hasSetAdapter = true;
                    }
                }
                // initWithData runs first, so by the time loadSuccess gets t, its list has already
                // been replaced by the full merged list.
                initWithData(t);

                loadSuccess(t);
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

    /**
     * 请求成功后、交给Gson解析前预处理数据, 使其变成一致格式
     */
    protected String previewEditData(String data) {
        return data;
    }

    public void initWithData(T t) {
        // 是否加载完毕
        boolean last = checkLast(t);
        // The footer is hidden when this page is the last one and shown otherwise.
        if(last) {
            setLoadMoreViewVisibility(View.GONE);
        } else {
            setLoadMoreViewVisibility(View.VISIBLE);
        }

        if(dataModel != null) {
            // On a first page the list is cleared here too and the adapter is told of a full
            // change, so no old rows remain before the new ones are inserted.
            if(mPage == 1) {
                dataModel.getList().clear();
                getAdapter().notifyDataSetChanged();
            }
            if(t == null) {
                return;
            }
            insertItems(t);

        }
        toggleEmptyView();

        setRefreshing(false);
    }

    protected void setLoadMoreViewVisibility(int status) {
        UltimateViewAdapter adapter = (UltimateViewAdapter)getAdapter();
        View view = adapter.getCustomLoadMoreView();
        if(view!=null) {
            view.setVisibility(status);
        }
    }

    /**
     * The empty view is shown when the kept list is null or has no items.
     */
    protected void toggleEmptyView(){
        if (dataModel != null && dataModel.getList() !=null && dataModel.getList().size() != 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }



    /**
     * Merges by inserting into the kept list, then moves that list into the response model and
     * keeps the response model, so any fields other than the list come from the latest page.
     * Example: 12 kept items plus a page of 12 are inserted at 12 to 23, and t ends up holding all
     * 24.
     */
    protected void insertItems(T t){
        // An empty or missing page leaves dataModel as it is, so the other fields of that response
        // are not kept.
        if(t == null || t.getList() == null || t.getList().size() == 0) {
            return;
        }

        UltimateViewAdapter adapter = (UltimateViewAdapter) getAdapter();
        // Items are appended one by one at the current end through the adapter, so each insert is
        // reported to it.
        // The items are the list's elements, not models: they go in untyped, since a cast to T
        // (a ListModel) would fail on each of them.
        List dataList = dataModel.getList();
        for(int i = 0; i < t.getList().size(); i++) {
            adapter.insert(dataList, t.getList().get(i),dataList.size());
        }
        t.setList(dataList);
        dataModel = t;
    }

    /**
     * Example with pageSize 12: 12 items is not the last page, while 7 items or no list is; a full
     * final page is only detected when the next page comes back short.
     */
    protected boolean checkLast(T t) {
        if(t == null) {
            return true;
        } else {
            if (t.getList() == null || t.getList().size() < pageSize) {
                return true;
            }
            return false;
        }
    }

    protected void loadFailed(ResponseMessageBean msgBean){

    }

    protected void loadError(VolleyError volleyError){

    }

    protected void loadSuccess(T t){

    }



    /**
     * Default is null; subclasses return extra parameters to send along with page and pageSize.
     */
    protected HashMap<String, Object> getExtraRequestParam(){
        return null;
    }

    public abstract String getUrl();

    protected View newCustomLoadMoreView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.item_list_footer, null);
    }

    @Override
    public void loadMore(int itemsCount) {
        // An itemsCount below pageSize means even the first page was short, so nothing more is
        // requested; for example, 7 items with pageSize 12 is skipped.
        if (!disableLoadMore && itemsCount >= pageSize) {
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * One-way: nothing in this class resets the flag, so load-more stays off for the life of the
     * view.
     */
    public void disableLoadMore() {
        disableLoadMore = true;
    }

}
