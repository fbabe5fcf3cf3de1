/*
 * One tab page showing the robots of a single group. The layout supplies a RobotsReceylerView,
 * initData hands it the group id from the "id" argument, and requestData starts a refresh.
 * initContent must run before initData, which uses mRecyclerView.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.fragment.LazyFragment;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public class RobotsFragment extends LazyFragment {
    private static final String TAG = RobotsFragment.class.getSimpleName();
    private RobotsReceylerView mRecyclerView;
    private String mGroupId;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_robots, container, false);
    }

    @Override
    public void initContent() {
        LogUtils.d(TAG, "initContent() called with: " + "");
        super.initContent();
        mRecyclerView = (RobotsReceylerView) view.findViewById(R.id.rv_collect);
    }

    @Override
    public void initData() {
        super.initData();
        // The "id" argument is put into the bundle by RobotsViewPagerFragment.initMenu.
        mGroupId = getArguments().getString("id");
        LogUtils.d(TAG,"initData: id:"+mGroupId);
        // This is RobotsReceylerView.setId(String), which sets the group id used in requests, not
        // View.setId(int).
        mRecyclerView.setId(mGroupId);
    }

    @Override
    protected void requestData() {
        LogUtils.d(TAG,"requestData() called");
        mRecyclerView.setRefreshing(true);
        mRecyclerView.onRefresh();
    }


}
