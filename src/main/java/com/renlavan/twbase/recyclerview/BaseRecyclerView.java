/*
 * Pages a generic list from a URL into a RecyclerViewLayout, parsing each response with Gson into
 * the Type the subclass supplies and appending it to a single dataList that the adapter was built
 * around. reloadData restarts at page 0 and loadMore requests the current counter; both skip while
 * a request is running. The success callback advances the counter before passing the page on, so a
 * value of 1 in initWithData marks a first page and the list is cleared before insertion. The
 * footer holds two child views, load-more and finished, and changeLoadMoreView switches between
 * them. Errors and failures still refresh the empty view.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.ui.TWRecyclerView;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分页加载列表数据的基类
 *
 * @param <T>
 */
public abstract class BaseRecyclerView<T> extends RecyclerViewLayout implements SwipeRefreshLayout.OnRefreshListener, TWRecyclerView.OnLoadMoreListener {

    protected boolean isRequesting;
    protected int pageSize = 12;
    protected int mPage;
    /**
     * Index 0 is the load-more view and index 1 the finished view; newCustomLoadMoreView fills
     * both.
     */
    private SparseArray<View> mFooterViews;
    /**
     * Becomes true once the two-view footer is built; until then changeLoadMoreView only toggles
     * the whole footer.
     */
    private boolean mCanChangeFooter = false;
    private boolean disableLoadMore = false;
    protected int total;

    /**
     * Created once in init and handed to the adapter, then cleared and appended in place and never
     * reassigned, so the adapter and callers of getDataList share it.
     */
    protected List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }

    public BaseRecyclerView(Context context) {
        super(context);
        init();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructors and calls the abstract newViewAdapter, so subclass fields are not
     * initialized yet at that point. The footer is built before setAdapter, so mFooterViews exists
     * before any changeLoadMoreView call.
     */
    private void init() {
        dataList = new ArrayList<>();

        // layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);

        // 空view
        setEmptyView(R.layout.empty_default);

        // enable swipe refresh
        enableSwipeRefresh(true);
        // set load more listener
        setOnLoadMoreListener(this);
        // set pull to refresh listener
        setOnRefreshListener(this);

        // item animator
        setItemAnimator(new FadeInUpAnimator());

        // adapter
        UltimateViewAdapter adapter = newViewAdapter(dataList);

        // custom load more view
        adapter.setCustomLoadMoreView(newCustomLoadMoreView());
        setAdapter(adapter);

    }

    /**
     * 用于自动解析数据的类型
     */
    protected abstract Type getAutoParseType();

    public void reloadData() {
        if (!isRequesting) {
            mPage = 0;
            loadData(mPage);
        } else {
            // A refresh during a running request only stops the spinner.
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
                // Advanced first so that initWithData sees 1 for a response to page 0.
                mPage++;
                Type type = getAutoParseType();
                if (type != null) {

                    List<T> t = new Gson().fromJson(previewEditData(data), type);
                    // loadSuccess runs before initWithData, so the hook sees only this page's
                    // items while dataList still holds the earlier ones.
                    loadSuccess(t);
                    initWithData(t);

                    setRefreshing(false);
                    isRequesting = false;
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setRefreshing(false);
                // The empty view is updated from what dataList already holds; the list itself is
                // not changed.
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

            @Override
            public void onFinal() {
                super.onFinal();
            }
        });
    }

    protected abstract UltimateViewAdapter newViewAdapter(List<T> dataList);

    /**
     * 请求成功后、交给Gson解析前预处理数据, 使其变成一致格式
     */
    protected String previewEditData(String data) {
        return data;
    }

    /**
     * tempList is one parsed page. Example with pageSize 12: a first page of 5 items clears
     * dataList, shows the load-more view, inserts the 5 items and then, because 5 < 12, switches
     * the footer to finished.
     */
    public void initWithData(List tempList) {
        if (dataList != null) {
            if (mPage == 1) {
                dataList.clear();
                // Resets the footer to its load-more state for a fresh start.
                changeLoadMoreView(0);
                getAdapter().notifyDataSetChanged();
            }
            // A null page returns before checkLast and setRefreshing, so the footer keeps its
            // current state; the empty view is still updated.
            if (tempList == null) {
                toggleEmptyView();
                return;
            }
            insertItems(tempList);
        }
        // 是否加载完毕
        boolean last = checkLast(tempList);
        // This only ever switches to finished; the footer goes back to load-more only on a first
        // page.
        if (last) {
            changeLoadMoreView(1);
        }
        toggleEmptyView();
        setRefreshing(false);
    }


    protected void setLoadMoreViewVisibility(int status) {
        LogUtils.i("RecyclerView","setLoadMoreViewVisibility().status:" + status);
        RecyclerView.Adapter adapter = getAdapter();
        // Acts only when the adapter is an UltimateViewAdapter that has a custom footer set.
        if (adapter instanceof UltimateViewAdapter) {
            View view = ((UltimateViewAdapter) adapter).getCustomLoadMoreView();
            if (view != null) {
                view.setVisibility(status);
            }
        }
    }

    /**
     * 切换底部view: 0为加载更多, 1为已加载完毕
     */
    public final void changeLoadMoreView(int type) {
        LogUtils.d(getClass().getSimpleName(),"changeLoadMoreView() called with: " + "type = [" + type + "]");
        if (!mCanChangeFooter) {
            if (type < 1) {
                setLoadMoreViewVisibility(View.VISIBLE);
            } else {
                setLoadMoreViewVisibility(View.GONE);
            }
        }else {
            setLoadMoreViewVisibility(View.VISIBLE);
            // Looping over index 0 to size-1 matches the keys 0 and 1 stored in
            // newCustomLoadMoreView.
            for (int i = 0; i < mFooterViews.size(); i++) {
                View v = mFooterViews.get(i);
                if (v != null) {
                    if (i == type) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    protected void toggleEmptyView() {
        if (dataList != null && dataList.size() != 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }


    /**
     * Each item is inserted at the current end of dataList through the adapter, which also reports
     * the insert; with any other adapter type nothing is inserted.
     */
    protected void insertItems(List<T> tempList) {
        if (tempList == null || tempList.size() == 0) {
            return;
        }

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof UltimateViewAdapter) {
            for (int i = 0; i < tempList.size(); i++) {
                ((UltimateViewAdapter) adapter).insert(dataList, tempList.get(i), dataList.size());
            }
        }
    }

    /**
     * Null, or fewer items than pageSize (12 by default), marks the last page.
     */
    protected boolean checkLast(List<T> t) {
        if (t == null) {
            return true;
        } else {
            if (t.size() < pageSize) {
                return true;
            }
            return false;
        }
    }

    protected void loadFailed(ResponseMessageBean msgBean) {

    }

    protected void loadError(VolleyError volleyError) {

    }

    protected void loadSuccess(List<T> t) {

    }


    /**
     * Default is null; subclasses return extra parameters to send along with page and pageSize.
     */
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }

    public abstract String getUrl();

    /**
     * 指定加载更多布局, 其中0号底部view为加载更多, 1号为ViewStub展开后的view
     */
    protected View newCustomLoadMoreView() {
        LogUtils.d(getClass().getSimpleName(),"newCustomLoadMoreView() called.");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mFooterViews = new SparseArray<>();
        View footView = inflater.inflate(R.layout.item_list_footer, getRecyclerView(), false);
        mFooterViews.put(0, footView.findViewById(R.id.ll_footer));
        ViewStub vsFooter1 = (ViewStub) footView.findViewById(R.id.vs_footer1);
        mFooterViews.put(1, vsFooter1.inflate());

        // Set only after both children have been stored.
        mCanChangeFooter = true;
        return footView;
    }

    @Override
    public void loadMore(int itemsCount) {
        // Requests more only when the list holds at least one full page; 7 items with pageSize 12
        // means the only page was short.
        if (!disableLoadMore) {
            if (itemsCount >= pageSize) {
                loadMore();
            }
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
