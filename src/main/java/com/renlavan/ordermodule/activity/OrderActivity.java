/*
 * Opens an order list screen as a tabbed pager, one fragment per order status, for one of three
 * identity codes read from the launching intent. The static toThisActivity helpers put "identity"
 * and "index" extras on the intent. initLayout reads them, initUI builds the adapter, and initData
 * adds the tabs and selects the starting one. initData needs the identity that initLayout sets and
 * the adapter that initUI creates. A sync callback registered under REFRESH lets other code mark
 * all tabs stale and reload the visible one; onDestroy removes that registration.
 */
package com.renlavan.ordermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.renlavan.ordermodule.R;
import com.renlavan.ordermodule.fragment.ManagerOrderFragment;
import com.renlavan.ordermodule.fragment.OrderFragment;
import com.renlavan.ordermodule.fragment.SellerOrderFragment;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.fragment.BaseFeatureFragment;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.ui.TWToolbar;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserAuthUtil;

public class OrderActivity extends ToolbarActivity {
    public static final String TAG = OrderActivity.class.getSimpleName();
    /**
     * Zero-based tab position to show after the tabs are built; comes from the "index" extra,
     * defaulting to 0.
     */
    private int index = 0;
    /**
     * 0, 1 or 2 choose the fragment class and tab set in initData; any other value adds no tabs at
     * all.
     */
    private int identity = 0;
    /**
     * Callback key shared by registerCallback, unRegisterCallback and onTWSyncCalled; all three
     * must use the same string.
     */
    public static final String 			REFRESH = "OrderActivity_refresh";
    /**
     * The index is not range-checked here; it is passed straight to ViewPager.setCurrentItem once
     * the tabs exist.
     */
    public static void toThisActivity(Context context,int identity,int index){
        LogUtils.d(TAG, "toThisActivity() called with: " + "context = [" + context + "], identity = [" + identity + "], index = [" + index + "]");
        Intent intent = new Intent(context,OrderActivity.class);
        intent.putExtra("identity",identity);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument version with index fixed at 0, which opens the first tab.
     */
    public static void toThisActivity(Context context,int identity){
        LogUtils.d(TAG, "toThisActivity() called with: " + "context = [" + context + "], identity = [" + identity + "]");
        Intent intent = new Intent(context,OrderActivity.class);
        intent.putExtra("identity",identity);
        intent.putExtra("index",0);
        context.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order);
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's lifetime.
        twHandler.registerCallback(this,REFRESH);
        identity = getIntent().getIntExtra("identity",0);
        index = getIntent().getIntExtra("index",0);
        // An admin opening identity 1 is switched to 2, so they get ManagerOrderFragment tabs
        // instead of seller tabs; a non-admin keeps 1.
        if(identity == 1 && UserAuthUtil.isAdmin()){
        	identity = 2;
        }
    }

    /**
     * Only flags fragments that extend BaseFeatureFragment; tabs of other types are skipped
     * without error.
     */
    public void refreshAllFragment(){
        for(int i = 0;i<mTabsAdapter.getCount();i++){
            Fragment fragment = mTabsAdapter.getItem(i);
            if(fragment instanceof BaseFeatureFragment){
                BaseFeatureFragment baseFeatureFragment = (BaseFeatureFragment) fragment;
                baseFeatureFragment.setNeedRefresh();
            }
        }
    }

    /**
     * Flags every tab first and then refreshes only the visible one immediately, leaving the
     * others marked for refresh.
     */
    public void refreshCurrentFragment(){
        refreshAllFragment();
        // Uses the pager's current position as the adapter index, so this assumes at least one tab
        // exists.
        Fragment fragment = mTabsAdapter.getItem(mViewPager.getCurrentItem());
        if(fragment instanceof BaseFeatureFragment){
            BaseFeatureFragment baseFeatureFragment = (BaseFeatureFragment) fragment;
            baseFeatureFragment.refresh();
        }
    }

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;

    @Override
    protected void initUI() {
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is given both the tab strip and the pager, and initData adds tabs through
        // it.
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
        mViewPager.setAdapter(mTabsAdapter);
    }

    @Override
    protected void initData() {
        // Each branch adds five tabs, and every tab gets its own Bundle carrying "identity" and a
        // "status" code.
        if(identity == 0){
            {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 0);
                bundle.putInt("identity",identity);
                mTabsAdapter.addTab("全部", "",OrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",1);
                mTabsAdapter.addTab("待付款", "",OrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",2);
                mTabsAdapter.addTab("待发货", "",OrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",3);
                mTabsAdapter.addTab("待收货", "",OrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",4);
                mTabsAdapter.addTab("待评价", "",OrderFragment.class, bundle);
            }
        }else if(identity == 1){
            {
                // Identities 1 and 2 use the same status codes 0, 1, 2, 3 and 5 and differ only in
                // fragment class; identity 0 uses 0 to 4.
                Bundle bundle = new Bundle();
                bundle.putInt("status", 0);
                bundle.putInt("identity",identity);
                mTabsAdapter.addTab("全部", "",SellerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",1);
                mTabsAdapter.addTab("待付款", "",SellerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",2);
                mTabsAdapter.addTab("待发货", "",SellerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",3);
                mTabsAdapter.addTab("已发货", "",SellerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                // Status 4 is skipped in this branch and the last tab uses 5, so tab position and
                // status code differ here.
                bundle.putInt("status",5);
                mTabsAdapter.addTab("已成交", "",SellerOrderFragment.class, bundle);
            }
        }else if(identity == 2){
            {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 0);
                bundle.putInt("identity",identity);
                mTabsAdapter.addTab("全部", "",ManagerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",1);
                mTabsAdapter.addTab("待付款", "",ManagerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",2);
                mTabsAdapter.addTab("待发货", "",ManagerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",3);
                mTabsAdapter.addTab("已发货", "",ManagerOrderFragment.class, bundle);
            }
            {
                Bundle bundle = new Bundle();
                bundle.putInt("identity",identity);
                bundle.putInt("status",5);
                mTabsAdapter.addTab("已成交", "",ManagerOrderFragment.class, bundle);
            }
        }
        // Called after every addTab so the pager picks up all the new tabs before a page is
        // selected.
        mTabsAdapter.notifyDataSetChanged();
        // Runs after the tabs exist; for example, identity 2 with index 3 opens the fourth
        // ManagerOrderFragment tab, which has status 3.
        mViewPager.setCurrentItem(index);
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        // The toolbar title depends only on whether identity is 0; identities 1 and 2 share the
        // second title.
        if(identity == 0){
            ((TWToolbar) findViewById(R.id.tb_tool)).setTitle("我的订单");
        }else{
            ((TWToolbar) findViewById(R.id.tb_tool)).setTitle("订单管理");
        }
        return true;
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        super.onTWSyncCalled(ulID, data);
        // Putting the constant first makes a null ulID compare false rather than throw.
        if(REFRESH.equals(ulID)){
            refreshCurrentFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When the previous screen was the cashier or payment-success activity, back goes to the
        // main activity instead of popping the stack.
        if(ActivityUtils.preIsCashierActivity() || ActivityUtils.preIsPaySuccessActivity()){
            IntentManager.toMainActivity(this,0, true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the registration made in
        // initLayout.
        twHandler.unRegisterCallback(this, REFRESH);
        super.onDestroy();
    }
}
