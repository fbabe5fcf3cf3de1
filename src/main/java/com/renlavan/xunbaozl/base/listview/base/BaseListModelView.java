/*
 * Pull-to-refresh list that pages server data into one accumulating model and shows a loading
 * footer while the next page is fetched. A swipe or reloadData requests page 0, and stopping the
 * scroll at the footer calls loadMore for the current page counter. Each successful response is
 * parsed into the model's class and appended to the existing list, which is cleared first on the
 * first page; then the adapter is notified. isRequesting keeps one request in flight. isLast, set
 * from the page size or by any error, decides whether reaching the bottom loads more or hides the
 * footer.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.xunbaozl.base.listview.listener.ListScrollListener;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 数据列表视图(带下拉刷新、上拉加载功能)
 */
public abstract class BaseListModelView<T extends ListModel> extends BaseSwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "BaseListModelView";
    private ListView listView;//列表视图
    private View ll_blank_header;//空白内容
    private LinearLayout ll_footer;//上拉加载更多布局
    protected LayoutInflater mInflater;
    protected T dataModel;
    /**
     * Set when a request starts and cleared when any of its callbacks finishes. While it is set,
     * reloadData and loadMore start no new request.
     */
    private boolean isRequesting = false;
    protected BaseUIAdapter mAdapter;
    private ListScrollListener listScrollListener;//listView滚动监听事件


    public void setListScrollListener(ListScrollListener listScrollListener) {
        this.listScrollListener = listScrollListener;
    }

    public BaseListModelView(Context context) {
        super(context);
        init();
    }

    public BaseListModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init(){
        setOnRefreshListener(this);
        mInflater = LayoutInflater.from(getContext());
        // The footer must exist before initListView, which adds it as the list's footer row.
        ll_footer = (LinearLayout)mInflater.inflate(R.layout.item_list_footer, null);
        //创建ListView并设置参数
        initListView();
        //隐藏FootView
        ll_footer.setVisibility(View.GONE);
        // dataModel has to be set before getAdapter, because the default adapter is built on
        // dataModel.getList().
        dataModel = getDataModel();
        addView(listView);
        BaseUIAdapter uiAdapter = getAdapter();
        setListViewAdapter(uiAdapter);
    }


    private void initListView(){
        listView = new ListView(getContext());
        listView.addFooterView(ll_footer);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        /**设置ListView间的分割线**/
        listView.setDivider(getResources().getDrawable(R.drawable.divider));
        listView.setSelector(android.R.color.transparent);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount counts the footer, so this fires when scrolling stops with the footer
                // as the last visible row.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    if(!isLast) {
                        ll_footer.setVisibility(View.VISIBLE);
                        loadMore();
                    }else{
                        ll_footer.setVisibility(View.GONE);
                    }
                }
                if (listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listScrollListener != null) {
                    listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
                }
            }
        });
    }

    protected abstract T getDataModel();

    /**
     * 列表数据的请求地址
     */
    public abstract String getUrl();


    protected BaseUIAdapter getAdapter(){
        if(mAdapter != null){
            return mAdapter;
        }
        // The default adapter receives the model's list instance. onSuccess keeps filling that
        // same instance, so notifyDataSetChanged shows new rows without a new adapter.
        return new BaseListViewAdapter(getContext(),dataModel.getList());
    }

    protected void setListViewAdapter(BaseUIAdapter baseUIAdapter){
        mAdapter = baseUIAdapter;
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * mPage is the next page to request, starting at 0. onSuccess increments it before handling
     * data, so a value of 1 there marks the first page of a fresh load.
     */
    protected int mPage = 0;
    protected int pageSize = 12;
    protected boolean isLast = false;

    /**
     * 数据刷新
     */
    public void reloadData(){
        if(!isRequesting) {
            mPage = 0;
            loadData(mPage);
        }else{
            // A refresh while a request is pending only stops the spinner; no second request is
            // started.
            setRefreshing(false);
        }
    }






    public void loadMore(){
        if(!isRequesting) {
            // Requests the page number left by the last success: after pages 0 and 1 have loaded,
            // mPage is 2.
            loadData(mPage);
            LogUtils.d(TAG, "loadMore(),mPage:" + mPage);
        }
    }

    private void loadData(int page){
        isRequesting = true;
        RenlaVanApi.requestListViewData(getUrl(),page, pageSize, getExtraRequestParam(),new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                mPage++;
                T model = (T) new Gson().fromJson(data, dataModel.getClass());
                if(mPage == 1){
                    // If the held model has no list on the first page, the request ends here. The
                    // adapter is not notified, the blank view is not toggled and loadSuccess is
                    // not called.
                    if(dataModel.getList() == null){
                        setRefreshing(false);
                        isRequesting = false;
                        return;
                    }
                    dataModel.getList().clear();
                }
                isLast = checkLast(model);
                if(dataModel != null && dataModel.getList() != null) {
                    LogUtils.d(TAG, "onHttpResult(),size before: " + dataModel.getList().size());
                    if(model.getList() != null) {
                        dataModel.getList().addAll(model.getList());
                    }
                    // The accumulated list moves onto the new model, which then replaces the old
                    // one. The list instance stays the same, while other fields take the latest
                    // page's values.
                    model.setList(dataModel.getList());
                    dataModel = model;
                    LogUtils.d(TAG, "onHttpResult(),size after: " + dataModel.getList().size());
                    mAdapter.notifyDataSetChanged();
                }
                // The size is the total of all loaded rows, so the blank view shows only when
                // nothing has loaded at all.
                toggleBlankBackground(dataModel.getList().size());
                loadSuccess(model);
                setRefreshing(false);
                isRequesting = false;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // After an error, the next scroll to the bottom hides the footer instead of
                // loading. isLast is recomputed only by a later success.
                isLast = true;
                setRefreshing(false);
                loadError(volleyError);
                isRequesting = false;
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                isLast = true;
                setRefreshing(false);
                loadFailed(msgBean);
                isRequesting = false;
            }

            private boolean checkLast(T model) {
                // A page with fewer than pageSize items ends paging. With pageSize 12, a page of
                // 12 means more may follow, while 11 items or a null list means it is the last.
                if (model != null && model.getList() != null && model.getList().size() >= pageSize) {
                    return false;
                }
                return true;
            }
        });
    }


    public ListView getRefreshableView(){
        return listView;
    }


    protected abstract View getView(int position, View convertView, ViewGroup parent);




    /**
     * 数据加载错误
     */
    protected abstract void loadError(VolleyError volleyError);

    /**
     * 请求数据失败
     */
    protected abstract void loadFailed(ResponseMessageBean msgBean);

    /**
     * 数据加载成功
     */
    protected abstract void loadSuccess(T dataModel);

    class BaseListViewAdapter extends BaseUIAdapter{

        public BaseListViewAdapter(Context context, List<?> dataLst) {
            super(context,dataLst);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseListModelView.this.getView(position,convertView,parent);
        }
    }

    protected  HashMap<String,Object> getExtraRequestParam(){
        return null;
    }


    /**
     * 根据数据点决定弹出空白界面还是空白提醒界面
     *
     * @param size            数据对象中的点数量
     */
    private void toggleBlankBackground(int size) {
        if (size == 0) {
            // The blank view is created on the first empty result and added as a list header. If
            // getBlankView returns null, it is asked again on the next empty result.
            if (ll_blank_header == null) {
                ll_blank_header = getBlankView();
                if(ll_blank_header != null) {
                    listView.addHeaderView(ll_blank_header);
                }
            } else {
                ll_blank_header.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_blank_header != null) {
                ll_blank_header.setVisibility(View.GONE);
            }
        }
    }

    protected abstract View getBlankView();

}
