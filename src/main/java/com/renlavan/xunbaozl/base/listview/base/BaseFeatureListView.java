/*
 * Pull-to-refresh list that fetches Feature records from a subclass URL and shows each one as a
 * FeatureView chosen by its module id. Loads fill mFeatureList in place, so the adapter built in
 * init sees every change. Built views are kept per position in mFeatureViewList and reused until
 * the next reload or successful load. A pull runs onRefresh, then reloadData, then loadData. The
 * request callback updates the data, ends the refresh and hands the outcome to one of three
 * abstract hooks.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.bean.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFeatureListView extends PullToRefreshListView implements PullToRefreshBase.OnRefreshListener<ListView> {

    protected List<Feature> mFeatureList;
    protected BaseUIAdapter mAdapter;
    protected LayoutInflater mInflater;

    /**
     * Cache of built feature views keyed by list position; getView returns a cached entry in place
     * of the recycled view.
     */
    private SparseArray<FeatureView> mFeatureViewList;

    public BaseFeatureListView(Context context) {
        super(context);
        init();
    }

    public BaseFeatureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Only a pull from the top starts a refresh, and this view is its own listener, so every
        // pull ends in reloadData.
        setMode(Mode.PULL_FROM_START);
        mInflater = LayoutInflater.from(getContext());
        setOnRefreshListener(this);
        getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
        getRefreshableView().setFooterDividersEnabled(false);
        getRefreshableView().setHeaderDividersEnabled(false);
        // Drops dividers and makes the selector transparent, so rows show no lines between them
        // and no press highlight.
        getRefreshableView().setDivider(null);
        getRefreshableView().setSelector(android.R.color.transparent);
        mFeatureList = new ArrayList<Feature>();
        mFeatureViewList = new SparseArray<FeatureView>();
        // Called during construction, so an override runs before the subclass's own field
        // initializers have run.
        setListViewAdapter(mFeatureList);
    }

    /**
     * 获取feature列表的url
     */
    public abstract String getUrl();

    /**
     * 设置adapter，在这里初始化mAdapter。
     *
     */
    protected void setListViewAdapter(List<Feature> featureList){
        mAdapter = new BaseListViewAdapter(getContext(),featureList);
        setAdapter(mAdapter);
    }

    public void reloadData() {
        // Drops views built for the old data before the request starts.
        mFeatureViewList.clear();
        loadData();
    }

    private void loadData() {
        RenlaVanApi.requestFeatureListViewData(getUrl(), getExtraRequestParam(), new AutoParserHttpResponseListener<List<Feature>>() {
            @Override
            public void onSuccess(List<Feature> featureList) {
                mFeatureList.clear();
                mFeatureList.addAll(featureList);
                // Cleared again because getView may have cached views for the old list while the
                // request was in flight.
                mFeatureViewList.clear();
                // loadSuccess runs before notifyDataSetChanged, so a subclass sees the new list
                // before the rows are rebuilt.
                loadSuccess(featureList);
                mAdapter.notifyDataSetChanged();
                onRefreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // On both the error path and the failed path, the refresh ends before the subclass
                // hook runs.
                onRefreshComplete();
                loadError(volleyError);
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                onRefreshComplete();
                loadFailed(msgBean);
            }
        });
    }

    // 失败给予UI响应
    protected abstract void loadFailed(ResponseMessageBean msgBean);
    // 成功给与UI渲染
    protected abstract void loadSuccess(List<Feature> featureList);
    // 请求出错给予UI响应
    protected abstract void loadError(VolleyError error);

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadData();
    }

    /**
     * By default no extra parameters are added; subclasses override this to send more with the
     * feature request.
     */
    protected HashMap<String,Object> getExtraRequestParam(){
        return null;
    }


    /**
     * Ignores convertView: the view for a position is built once through FeatureManager and then
     * reused from the cache.
     */
    class BaseListViewAdapter extends BaseUIAdapter {
        public BaseListViewAdapter(Context context, List<Feature> dataModel) {
            super(context, dataModel);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if(mFeatureViewList.indexOfKey(position) >= 0){
                view = mFeatureViewList.get(position);
            }else{
                Feature feature = ListUtils.getSafeItem(mFeatureList, position);
                // A missing feature or an unknown module id gets an empty placeholder View that is
                // not cached, so the lookup is tried again on the next getView.
                if(feature == null){
                    view = new View(getContext());
                }else{
                    FeatureView featureView = FeatureManager.getFeature(feature.getModuleId(), getContext());
                    if (featureView == null) {
                        view = new View(getContext());
                    } else {
                        featureView.initData(feature);
                        mFeatureViewList.put(position, featureView);
                        view = featureView;
                    }
                }
            }
            return view;
        }

        @Override
        public int getCount() {
            // Reads the outer list directly; this is the same list the adapter was given in init.
            return mFeatureList.size();
        }
    }
}
