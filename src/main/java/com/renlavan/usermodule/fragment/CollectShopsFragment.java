/*
 * Lazily loaded tab listing collected shops. Its layout is referenced through the imported
 * base-module R, while the list id is taken from the usermodule R by its full name. initContent
 * assigns the list view, and requestData starts its refresh, so it must not run before
 * initContent.
 */
package com.renlavan.usermodule.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.R;
import com.renlavan.twbase.fragment.LazyFragment;
import com.renlavan.usermodule.CollectShopRecyclerView;

public class CollectShopsFragment extends LazyFragment {

    private static final String TAG = CollectShopsFragment.class.getSimpleName();

    private CollectShopRecyclerView mRecyclerView;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_shops, container, false);
    }

    @Override
    public void initContent() {
        Log.d(TAG, "initContent() called with: ");
        super.initContent();

        mRecyclerView = (CollectShopRecyclerView) view.findViewById(com.renlavan.usermodule.R.id.rv_collect);
    }

    @Override
    protected void requestData() {
        Log.d(TAG, "requestData() called");
        mRecyclerView.setRefreshing(true);
        mRecyclerView.onRefresh();
    }
}
