/*
 * Lazily loaded tab listing collected articles. initContent finds the list view in the inflated
 * layout, and requestData turns on its refresh spinner and starts the list's own refresh.
 * requestData depends on initContent having run first, because mRecyclerView is only assigned
 * there.
 */
package com.renlavan.usermodule.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.fragment.LazyFragment;
import com.renlavan.usermodule.CollectArticlesRecyclerView;
import com.renlavan.usermodule.R;

public class CollectArticlesFragment extends LazyFragment {
    private static final String TAG = CollectArticlesFragment.class.getSimpleName();
    private CollectArticlesRecyclerView mRecyclerView;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_articles, container, false);
    }

    @Override
    public void initContent() {
        Log.d(TAG, "initContent() called with: ");
        super.initContent();
        mRecyclerView = (CollectArticlesRecyclerView) view.findViewById(R.id.rv_collect);
    }

    @Override
    protected void requestData() {
        Log.d(TAG, "requestData() called");
        // The spinner is shown before onRefresh so the load is visible from the start.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.onRefresh();
    }
}
