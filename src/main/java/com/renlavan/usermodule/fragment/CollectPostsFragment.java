/*
 * Lazily loaded tab listing collected posts. initContent looks up the list view after the base
 * setup, and requestData shows the refresh spinner and calls the list's onRefresh. requestData
 * expects initContent to have run, because that is the only place mRecyclerView is assigned.
 */
package com.renlavan.usermodule.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.fragment.LazyFragment;
import com.renlavan.usermodule.CollectPostRecyclerView;
import com.renlavan.usermodule.R;

public class CollectPostsFragment extends LazyFragment {
    private static final String TAG = CollectPostsFragment.class.getSimpleName();
    private CollectPostRecyclerView mRecyclerView;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_posts, container, false);
    }

    @Override
    public void initContent() {
        Log.d(TAG, "initContent() called with: ");
        super.initContent();
        mRecyclerView = (CollectPostRecyclerView) view.findViewById(R.id.rv_collect);
    }

    @Override
    protected void requestData() {
        Log.d(TAG, "requestData() called");
        mRecyclerView.setRefreshing(true);
        mRecyclerView.onRefresh();
    }
}
