/*
 * A swipe-to-refresh layout that wraps a ListView it builds itself and fills it page by page from
 * a list endpoint. A pull resets to page 0, and scrolling to rest on the last row requests the
 * next page while isLast is false. Each success is parsed by Gson into a List of the subclass's
 * type and merged into dataList, which is cleared first when it was the first page. Then isLast,
 * the footer and a blank header are updated. isRequesting is shared by both entry points, so a new
 * request starts only after a callback has reset it. Subclasses supply the URL, row views, parse
 * type and blank view.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.xunbaozl.base.listview.listener.ListScrollListener;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListView<T> extends BaseSwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "BaseListView";

    /**
     * Created in code rather than inflated, and added as a child of this layout in init.
     */
    private ListView listView;

    protected BaseUIAdapter mAdapter;

    protected LayoutInflater mInflater;

    /**
     * Rows shown by the adapter. A first-page result clears it in place and later pages append to
     * it, so the instance handed to the adapter in setListViewAdapter stays the one being filled.
     */
    protected List<T> dataList;

    /**
     * Always empty here; removeData gives it to the adapter to blank the list while dataList keeps
     * its rows for reSetData.
     */
    private List<T> emptyDataList;

    /**
     * Footer row that is made visible when a load-more is triggered at the end of the list, and
     * hidden once isLast is set.
     */
    private LinearLayout ll_footer;

    /**
     * Set at the start of loadData and cleared by the callbacks; while it is true, reloadData only
     * stops the spinner and loadMore does nothing.
     */
    protected boolean isRequesting = false;

    /**
     * Zero-based page index sent with the next request. Each success increments it, so when the
     * first page's result is handled it reads 1, which initWithData takes to mean a fresh load.
     */
    protected int mPage = 0;

    /**
     * Rows asked for per page. A page with fewer rows marks the end: if 12 are asked for and 7
     * come back, isLast becomes true.
     */
    protected int pageSize = 12;

    protected boolean isLast = false;

    protected Context mContext;

    private ListScrollListener listScrollListener;

    /**
     * Obtained once from getBlankView on the first empty result; stays null if the subclass
     * returns null.
     */
    private View ll_blank_header;

    /**
     * Optional callback, fired only after a page has been parsed and merged without an exception.
     */
    private RequestListenter mRListenter;

    public void setListScrollListener(ListScrollListener listScrollListener) {
        this.listScrollListener = listScrollListener;
    }

    public BaseListView(Context context) {
        super(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the footer is inflated before initList attaches it, and the list is created
     * before addView and setListViewAdapter. On older Android versions a ListView accepts footers
     * only before an adapter is set, and here the footer is added first.
     */
    private void init() {
        this.setOnRefreshListener(this);
        this.mContext = getContext();
        this.dataList = new ArrayList<T>();
        this.emptyDataList = new ArrayList<T>();
        this.mInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the root layout params from the XML are not applied
        // to the footer.
        this.ll_footer = (LinearLayout) mInflater.inflate(R.layout.item_list_footer, null);
        this.ll_footer.setVisibility(GONE);
        initList();
        this.addView(listView);
        this.setListViewAdapter();
    }

    private void initList() {
        this.listView = new ListView(getContext());
        this.listView.addFooterView(ll_footer);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the final position visible. getCount
                // includes header and footer rows, so with 12 rows and the footer the count is 13
                // and position 12, the footer, must be on screen.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {  
                    if (!isLast) {
                        ll_footer.setVisibility(VISIBLE);
                        loadMore();  
                    } else {
                        ll_footer.setVisibility(GONE);
                    }
                }
                // Forwarded after the paging check, so an outside listener gets every state change
                // whether or not a load was triggered.
                if(listScrollListener != null){
                    listScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if(listScrollListener != null){
                    listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * Reverses removeData: dataList goes back into the adapter only when the adapter's current
     * list is empty.
     */
    public void reSetData() {
        if(mAdapter.getDataList().size() == 0){
            mAdapter.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        }
        
    }

    
    /**
     * Blanks the list without losing loaded rows; it does nothing if the adapter is already
     * showing an empty list.
     */
    public void removeData(){
        if(mAdapter.getDataList().size() != 0){
            mAdapter.setDataList(emptyDataList);
            // Detaching and reattaching the same adapter makes the ListView rebuild all of its
            // rows rather than reuse the old ones.
            listView.setAdapter(null);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Called from init; the inner adapter forwards getView to this class's abstract getView.
     */
    protected void setListViewAdapter() {
        mAdapter = new BaseListViewAdapter(getContext(), dataList);
        this.listView.setAdapter(mAdapter);
    }

    /**
     * A pull during an ongoing request does not queue a second one; it only stops the spinner.
     */
    public void reloadData() {
        if (!isRequesting) {
            this.mPage = 0;
            loadData(mPage);
        } else {
            setRefreshing(false);
        }

    }

    /**
     * mPage already points at the next page because each success increments it.
     */
    public void loadMore() {
        if (!isRequesting) {
          loadData(mPage);
        }
    }

    /**
     * If the JSON does not match the type, Gson throws, and the catch in onSuccess handles it.
     */
    @SuppressWarnings("unchecked")
    protected List<T> transformData(String data,Type type){
        return new Gson().fromJson(data, type);
    }
    
    /**
     * The error and failure callbacks, and the success callback when a parse type is given, each
     * clear isRequesting and the spinner.
     */
    private void loadData(final int page) {
        isRequesting = true;
        String url = getUrl();
        RenlaVanApi
                .requestListViewData(url, page, pageSize,
                        getExtraRequestParam(), new DefaultHttpResponseHandler() {
                            @SuppressWarnings({ "unchecked" })
                            @Override
                            public void onSuccess(String data) {
                                // Incremented before parsing, so initWithData sees 1 for a
                                // first-page result; a parse exception after this still leaves the
                                // page advanced.
                                mPage++;
                                List<T> tempList = null;
                                Type type = getAutoParseType();
                                if(type != null){
                                    try {
                                        tempList = transformData(data, type);
                                        // Rows are merged before the subclass hook runs, and the
                                        // afterSuccess listener runs last, after the flags are
                                        // reset.
                                        initWithData(tempList);
                                        loadSuccess(tempList);
                                        setRefreshing(false);
                                        isRequesting = false;
                                        if(mRListenter != null){
                                            mRListenter.afterSuccess();
                                        }
                                    } catch (Exception e) {
                                        // A parse or callback failure is logged and the request state is reset.
                                        LogUtils.e(TAG, "loadData()，page:"+page, e);
                                        setRefreshing(false);
                                        isRequesting = false;
                                    }
                                } 
                                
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
     * A null page notifies the adapter and returns early, leaving isLast and the blank header
     * unchanged. Otherwise rows are appended, isLast is recomputed, and the blank header follows
     * the total row count.
     */
    public void initWithData(List tempList) {
        if (dataList != null) {
            if (mPage == 1) {
                dataList.clear();
            }
            if (tempList == null) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            dataList.addAll(tempList);
            mAdapter.notifyDataSetChanged();
        }
        if (checkLast(tempList)) {
            isLast = true;
        } else {
            isLast = false;
        }
        toggleBlankBackground(dataList.size());
        setRefreshing(false);
    }

    /**
     * A null page also counts as the last one. With pageSize 12, a page of 12 rows is not the last
     * and a page of 11 is.
     */
    private boolean checkLast(List<T> t) {
        return t == null || t.size() < pageSize;
    }

    protected abstract void loadSuccess(List<T> tempList);

    protected abstract void loadError(VolleyError volleyError);

    protected abstract void loadFailed(ResponseMessageBean msgBean);

    /**
     * Lets subclasses build rows by implementing getView alone, without writing their own adapter.
     */
    class BaseListViewAdapter extends BaseUIAdapter {
        public BaseListViewAdapter(Context context, List<?> dataList) {
                super(context, dataList);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseListView.this.getView(position, convertView, parent);
        }
    };

    /**
     * Positions count only the adapter's rows; the ListView handles the blank header and the
     * footer itself.
     */
    protected abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract String getUrl();
    
    /**
     * Gson target for one page, expected to be a List type; if it is null, a success response only
     * advances mPage.
     */
    protected abstract Type getAutoParseType();

    /**
     * With no rows, the blank view is added once as a non-selectable header. On later empty
     * results it is removed and re-added so it appears only once, then made visible. With rows it
     * is removed and hidden.
     */
    private void toggleBlankBackground(int size) {
        if (size == 0) {
            if (ll_blank_header == null) {
                ll_blank_header = getBlankView();
                if (ll_blank_header != null) {
                    listView.addHeaderView(ll_blank_header, null, false);
                }
            } else {
                listView.removeHeaderView(ll_blank_header);
                listView.addHeaderView(ll_blank_header, null, false);
                ll_blank_header.setVisibility(VISIBLE);
            }
        } else {
            if (ll_blank_header != null) {
                listView.removeHeaderView(ll_blank_header);
                ll_blank_header.setVisibility(GONE);
            }
        }
    }

    protected abstract View getBlankView();

    /**
     * Hiding keeps the footer in the list, so it still counts in the end-of-list check.
     * removeFooterView detaches it, and nothing in this class adds it back.
     */
    public void hideFooterView() {
        if (ll_footer != null) {
            ll_footer.setVisibility(GONE);
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Callers may add views or settings here. Replacing its scroll listener would stop paging, so
     * use setListScrollListener instead.
     */
    public ListView getRefreshableView() {
        return this.listView;
    }

    public void removeFooterView() {
        listView.removeFooterView(ll_footer);
    }

    /**
     * Read on every loadData call, so the values may differ from page to page; the default null
     * adds nothing.
     */
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }

    public interface RequestListenter {
        void afterSuccess();
    }

    public RequestListenter getRListenter() {
        return mRListenter;
    }

    public void setRListenter(RequestListenter rListenter) {
        this.mRListenter = rListenter;
    }
    
    public View getBlankHeader(){
        return ll_blank_header;
    }
    
}
