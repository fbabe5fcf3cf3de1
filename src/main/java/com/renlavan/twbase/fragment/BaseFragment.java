/*
 * Base for the app's fragments. onCreateView runs a fixed chain of hooks and returns a FrameLayout
 * that wraps the subclass's layout. init must come first, since it fills the activity, handler and
 * needNetwork fields that checkNetWork reads. When a subclass opts in through isNeedNetWork and
 * there is no connection, an overlay covers the content and the fragment listens on TWHandler for
 * BROADCAST_NETWORK_CHANGE; once connected, the overlay is removed and refresh runs.
 * Progress-dialog calls are forwarded to the hosting BaseActivity.
 */
package com.renlavan.twbase.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.ui.NoNetWorkView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;

public abstract class BaseFragment extends Fragment implements ISynCallback,View.OnClickListener,IRefresh,TWSyncCallback,IRecycler{
    public static final String TAG = BaseFragment.class.getSimpleName();
    public static final String BROADCAST_NETWORK_CHANGE = "BaseFragment_broadcast_network_change";
    protected ServiceLocator serviceLocator = null;
    protected UIHandler uiHandler = null;
    protected TWHandler twHandler = null;
    protected FrameLayout view;
    protected BaseActivity activity = null;
    private boolean needNetwork = false;
    private NoNetWorkView noNetWorkView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            // Order matters: the wrapper view must exist before initContent looks up children, and
            // checkNetWork runs last so its overlay is added above the content.
            init();
            initView(inflater,container);
            initController();
            initContent();
            initData();
            afterInit();
            checkNetWork();
        LogUtils.i("basePage", getClass().getSimpleName() +" onCreateView Fragment");
        return view;
    }
    /**
     * 加载布局到Fragment容器中
     * @param inflater
     * @param container
     */
    protected final void initView(LayoutInflater inflater, ViewGroup container) {
        // Wrapping the subclass layout in a FrameLayout lets the no-network overlay be stacked
        // over it without touching the subclass's own layout.
        view = new FrameLayout(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        View childView = initLayout(inflater, container);
        // A view that has a parent cannot be added to another, so the child is detached from the
        // container first in case it was attached while inflating.
        container.removeView(childView);
        view.addView(childView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    protected final void checkNetWork() {
        // needNetwork is false unless a subclass overrides isNeedNetWork, so by default no check
        // is made.
        if (!needNetwork) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            twHandler.registerCallback(this, BROADCAST_NETWORK_CHANGE);
            noNetWorkView = new NoNetWorkView(activity);
            if (activity.getProgressDialog().isShowing()) {
                activity.getProgressDialog().dismiss();
            }
            if (visibleHeader()) {
                // -1 is MATCH_PARENT; with a visible header the overlay is pushed down by the
                // action bar height so the bar stays uncovered.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.topMargin = (int) this.getResources().getDimension(R.dimen.actionbar_height);
                view.addView(noNetWorkView,params);
            } else {
                view.addView(noNetWorkView);
            }
        }
    }
    /**
     * 是否可见ActionBar
     * @return 是否可见ActionBar
     */
    protected boolean visibleHeader() {
        return false;
    }
    
    @Override
    public void onTWSyncCalled(String ulID, Bundle extraData) {
        if (!needNetwork) {
            return;
        }
        if (StringUtils.equals(BROADCAST_NETWORK_CHANGE, ulID)) {
            // Acts only once the network is back and an overlay is still shown, so repeated
            // broadcasts refresh at most once per overlay.
            if (NetworkUtils.isNetworkConnected()) {
                if (noNetWorkView != null) {
                    view.removeView(noNetWorkView);
                    noNetWorkView = null;
                    refresh();
                }
            }
        }
    }

    
    protected boolean isNeedNetWork() {
        return false;
    }

    /**
     * 加载Fragment布局
     * @param inflater
     * @param container
     * @return
     */
    public abstract View initLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化Fragment中需要用到的ViewController
     */
    public void initController(){}

    /**
     * 初始化Fragment内部View组件
     */
    public void initContent(){}

    /**
     * 加载Fragment中所需加载的数据
     */
    public void initData(){}

    /**
     * 最后初始化Fragment
     */
    public void afterInit() {}
    
    /**
     * 初始化参数
     */
    protected final void init(){
        activity = (BaseActivity) getActivity();
        this.serviceLocator = ServiceLocator.GetInstance();
        this.uiHandler = this.serviceLocator.getInstance(UIHandler.class);
        twHandler = TWHandler.getInstance();
        this.needNetwork = isNeedNetWork();
    }
    
    @Override
    public synchronized void onSynCalled(int ulID, SyncParam params) {
        
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whether or not checkNetWork registered the callback.
        twHandler.unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
    }

    @Override
    public void onClick(View v) {
        
    }
    @Override
    public void refresh() {
        
    }
    public BaseActivity getBaseActivity() {
        // Returns null when hosted by another activity type; the progress helpers check for this
        // before touching the dialog.
        return (getActivity() instanceof BaseActivity) ? (BaseActivity)getActivity() : null;
    }
    
    protected void showProgress() {
        showProgress(true);
    }
    
    protected void showProgress(boolean isAplha) {
        if (getBaseActivity() != null && getBaseActivity().getProgressDialog() != null) {
            getBaseActivity().getProgressDialog().show(isAplha);
        }
    }
    
    protected void hideProgress() {
        if (getBaseActivity() != null && getBaseActivity().getProgressDialog() != null) {
            getBaseActivity().getProgressDialog().dismiss();
        }
    }
    
    @Override
    public void recycleCache() {
        
    }
    
    @Override
    public void reloadCache() {
        
    }
}
