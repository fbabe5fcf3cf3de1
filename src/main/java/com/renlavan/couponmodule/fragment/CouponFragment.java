/*
 * Base fragment that shows one coupon list, filtered by a status code that each subclass supplies.
 * When the layout is inflated, the status is pushed into the list view before anything is fetched.
 * When the view is created, the first load starts, so the request already carries that status.
 */
package com.renlavan.couponmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.couponmodule.R;
import com.renlavan.couponmodule.recyclerview.CouponRecyclerView;
import com.renlavan.twbase.fragment.BaseFragment;

public abstract  class CouponFragment extends BaseFragment {

    private CouponRecyclerView couponRecyclerView;


    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_coupon,container,false);
        couponRecyclerView = (CouponRecyclerView) view.findViewById(R.id.rv_coupon);
        // Must run before onRefresh in onViewCreated, or the first request would use the list's
        // default status.
        couponRecyclerView.setType(getType());
        // Shown in place of the list when a load returns no coupons.
        couponRecyclerView.setEmptyView(R.layout.empty_coupon);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on the refresh indicator by hand, because the onRefresh call below starts the load
        // without a pull gesture.
        couponRecyclerView.setRefreshing(true);
        couponRecyclerView.onRefresh();
    }

    /**
     * One of the Coupon constants; it is sent as the type request parameter.
     */
    protected abstract int getType();

}
