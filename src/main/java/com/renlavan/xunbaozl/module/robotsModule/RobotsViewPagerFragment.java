/*
 * Builds tabs of robot groups. After init it requests the group list from the server, and on
 * success it replaces all tabs with one RobotsFragment per usable group, passing the group id and
 * name in that fragment's arguments. The subscription is kept so that onDestroy can cancel a
 * request still in flight.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.os.Bundle;
import android.util.Log;

import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.bean.RobotsGroup;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RobotsViewPagerFragment extends BaseViewPagerFragment {
    private static final String TAG = RobotsViewPagerFragment.class.getSimpleName();
    private boolean test = true;
    private Subscription mGroupSubscription;

    /**
     * No tabs are set up here; they are added from the server list in initMenu.
     */
    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
    }

    @Override
    public void initData() {
        super.initData();
        // Stays shown until the group request returns a list or fails.
        showProgress();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // initMenu does nothing while mTabsAdapter is null, so the request starts only after base
        // setup.
        requestGroup();
    }

    private void requestGroup(){
        mGroupSubscription = RetrofitHelper.getApi().loadGroupName().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RobotsGroup>>() {
            @Override
            public void onCompleted() {
                LogUtils.d(TAG,"onCompleted() called");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"onError: e",e);
                hideProgress();
            }

            @Override
            public void onNext(List<RobotsGroup> robotsGroups) {
                LogUtils.d(TAG,"onNext() called with: " + "robotsGroups = [" + robotsGroups + "]");
                hideProgress();
                initMenu(robotsGroups);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops pending callbacks, so hideProgress and initMenu do not run on a
        // destroyed fragment.
        if (mGroupSubscription != null && !mGroupSubscription.isUnsubscribed()) {
            mGroupSubscription.unsubscribe();
        }
        super.onDestroy();
    }




    protected void initMenu(List<RobotsGroup> menus) {
        Log.d(TAG,"initMenu() called with: " + "menus = [" + menus + "]");
        try {
            // A null list, or a missing tabs adapter, leaves the current tabs unchanged.
            if (mTabsAdapter != null && menus != null) {
                // Existing tabs are cleared first, so repeated calls replace the tabs rather than
                // append to them.
                mTabsAdapter.removeAll();
                for (RobotsGroup robotsGroup : menus) {
                    // Groups that fail instanceAvailable are skipped; of three groups with one
                    // failing, two tabs are made.
                    if (RobotsGroup.instanceAvailable(robotsGroup)) {
                        Bundle bundle = new Bundle();
                        // RobotsFragment.initData reads this "id" key as its group id.
                        bundle.putString("id", robotsGroup.getGroupId());
                        bundle.putString("name", robotsGroup.getGroupName());
                        mTabsAdapter.addTab(robotsGroup.getGroupName(), robotsGroup.getGroupId(), RobotsFragment.class, bundle);
                    }
                }
                // Notified once after the loop, so the pager refreshes a single time for the whole
                // list.
                mTabsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while building tabs is only logged, which can leave just the tabs
            // added before it.
            Log.e(TAG,"initMenu: e", e);
        }
    }

}
