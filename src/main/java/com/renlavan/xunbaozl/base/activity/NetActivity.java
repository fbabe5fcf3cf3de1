/*
 * Shows a "no network" view over activities that declare they need the network. needNetwork is
 * fixed in onCreate from isNeedNetWork; onStart checks connectivity and, if offline, subscribes to
 * BROADCAST_NETWORK_CHANGE and adds a fresh NoNetWorkView. When that broadcast arrives while
 * connected and the view is still visible, the view is hidden and refresh runs; onDestroy drops
 * the subscription.
 */
package com.renlavan.xunbaozl.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.base.ui.NoNetWorkView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;

public class NetActivity extends BaseActivity implements TWSyncCallback {

    public static final String BROADCAST_NETWORK_CHANGE = "netacitiviy_broadcast_network_change";
    
    private NoNetWorkView noNetWorkView;
    private boolean needNetwork = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only once here, so later changes in what isNeedNetWork would return are not seen.
        needNetwork = isNeedNetWork();
    }

    /**
     *
     * @return 是否需要网络
     */
    protected boolean isNeedNetWork() {
        return false;
    }

    /**
     * @return activity没有toolbar
     */
    protected boolean notHasToolBar() {
        return false;
    }

    protected void afterShowNoNetWorkView(FrameLayout fl) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    	if (needNetwork && !NetworkUtils.isNetworkConnected()) {
            twHandler.registerCallback(this, BROADCAST_NETWORK_CHANGE);
            // Removes the view left by an earlier onStart, so repeated starts while offline do not
            // stack copies.
            if (noNetWorkView != null && noNetWorkView.getParent() != null) {
                ((ViewGroup) noNetWorkView.getParent()).removeView(noNetWorkView);
            }
            noNetWorkView = new NoNetWorkView(this);
            // Dismisses any loading dialog so it does not cover the offline view.
            if (getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }
            // Leaves room for the toolbar: with a 1920 px context height and a 168 px action bar
            // the view is 1752 px tall, anchored to the bottom.
            int height = (int) (DisplayUtils.getContextHeight() - getResources().getDimension(R.dimen.actionbar_height));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, notHasToolBar() ? ViewGroup.LayoutParams.MATCH_PARENT : height);
            params.gravity = Gravity.BOTTOM;
            addContentView(noNetWorkView, params);
            afterShowNoNetWorkView(noNetWorkView);
        }
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle param) {
        if (needNetwork && StringUtils.equals(BROADCAST_NETWORK_CHANGE, ulID)) {
            // The visibility check stops refresh from running again on later broadcasts once the
            // view is gone.
            if (NetworkUtils.isNetworkConnected() && noNetWorkView != null && noNetWorkView.getVisibility() == View.VISIBLE) {
                noNetWorkView.setVisibility(View.GONE);
                refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (needNetwork) {
            twHandler.unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
        }
        super.onDestroy();
    }

}
