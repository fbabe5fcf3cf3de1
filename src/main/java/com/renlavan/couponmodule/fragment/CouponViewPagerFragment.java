/*
 * Pager of three coupon tabs. The tag strings 0, 1 and 2 match the Coupon constants that each
 * tab's fragment returns.
 */
package com.renlavan.couponmodule.fragment;

import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;

public class CouponViewPagerFragment extends BaseViewPagerFragment {

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        adapter.addTab("未使用","0",NouseCouponFragment.class,null);
        adapter.addTab("已使用","1",UsedCouponFragment.class,null);
        adapter.addTab("已过期","2",ExpiredCouponFragment.class,null);
        // Tells the pager about the tabs that were just added.
        adapter.notifyDataSetChanged();
    }
}
