/*
 * Lazily loaded tab for collected goods, built like the other collection tabs except that the list
 * view is looked up in initLayout, right after inflation, rather than in initContent. requestData
 * turns on the spinner and calls the list's onRefresh. The initContent and onViewCreated overrides
 * only log and defer to the base class.
 */
package com.renlavan.usermodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.R;
import com.renlavan.twbase.fragment.LazyFragment;
import com.renlavan.usermodule.CollectGoodsRecyclerView;

public class CollectGoodsFragment extends LazyFragment {
    private static final String TAG = CollectGoodsFragment.class.getSimpleName();
    private CollectGoodsRecyclerView mRecyclerView;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_collect_goods, container, false);
        // Assigning the list here means mRecyclerView exists as soon as the view is inflated,
        // before initContent or onViewCreated runs.
        mRecyclerView = (CollectGoodsRecyclerView) view.findViewById(R.id.rv_collect);
        return view;
    }

    @Override
    public void initContent() {
        Log.d(TAG, "initContent() called with: ");
        super.initContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void requestData() {
        Log.d(TAG, "requestData() called");
        mRecyclerView.setRefreshing(true);
        mRecyclerView.onRefresh();
    }
}
