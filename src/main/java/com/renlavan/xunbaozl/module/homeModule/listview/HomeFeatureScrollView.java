/*
 * Loads the feature list for a home list header and reports the result to two collaborators. The
 * attached BaseListView supplies the request URL and has its refresh indicator stopped on a load
 * failure or error. A successful list goes to the OnLoadSuccessListener. setSwipeRefreshLayout
 * must be called before a load, otherwise getUrl returns null.
 */
package com.renlavan.xunbaozl.module.homeModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseFeatureScrollView;
import com.renlavan.xunbaozl.base.listview.base.BaseListView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;

import java.util.List;

public class HomeFeatureScrollView extends BaseFeatureScrollView {

    public void setSwipeRefreshLayout(BaseListView swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    private OnLoadSuccessListener onLoadSuccessListener;

    /**
     * The list view whose URL and refresh state this header uses; it may be null, and each use
     * checks for that.
     */
    private BaseListView swipeRefreshLayout;

    public HomeFeatureScrollView(Context context) {
        super(context);
        init();
    }

    public HomeFeatureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundResource(R.color.white);
    }

    @Override
    protected void loadFailed(ResponseMessageBean msgBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void loadError(VolleyError volleyError) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void loadSuccess(List<Feature> featureList) {
        // With no listener set, the loaded features are dropped and the refresh indicator is left
        // as it is.
        if (onLoadSuccessListener != null) {
            onLoadSuccessListener.featureLoadSuccess(featureList);
        }
    }

    @Override
    public void beforeAddView(int position, FeatureView v) {

    }

    @Override
    public void afterAddView(int position, FeatureView v) {

    }

    @Override
    public String getUrl() {
        return swipeRefreshLayout != null ? swipeRefreshLayout.getUrl() : null;
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener onLoadSuccessListener) {
        this.onLoadSuccessListener = onLoadSuccessListener;
    }

    public interface OnLoadSuccessListener {
        public void featureLoadSuccess(List<Feature> featureList);
    }
}
