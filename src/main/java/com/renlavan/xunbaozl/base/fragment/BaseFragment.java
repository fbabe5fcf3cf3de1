/*
 * Base for the app's fragments: onCreateView runs a fixed template of hooks, wraps the subclass
 * layout in a FrameLayout, and can lay a no-network view over it. init must run first, because it
 * fills activity, uiHandler, twHandler and needNetwork, which checkNetWork and the subclass hooks
 * read. When a subclass opts in through isNeedNetWork and the device is offline, the fragment
 * listens on TWHandler for BROADCAST_NETWORK_CHANGE. Once connectivity returns, it removes the
 * overlay and calls refresh. onDestroy releases that listener, every code stored by initSyncCode,
 * and the controller from getController.
 */
package com.renlavan.xunbaozl.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.controller.BaseController;
import com.renlavan.xunbaozl.base.interfac.IRefresh;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.base.ui.NoNetWorkView;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

public abstract class BaseFragment extends Fragment implements ISynCallback,View.OnClickListener ,IRefresh,
		TWSyncCallback {
	/**
	 * Used both as the key registered with twHandler and as the id matched in onTWSyncCalled, so
	 * the two must stay the same string.
	 */
	public static final String BROADCAST_NETWORK_CHANGE = "BaseFragment_broadcast_network_change";
	/**
	 * Root returned from onCreateView; it holds the subclass layout and, while offline, the
	 * no-network overlay on top of it.
	 */
	protected FrameLayout view;
	protected ServiceLocator serviceLocator = null;
	protected UIHandler uiHandler = null;
	protected TWHandler twHandler = null;
	protected BaseActivity activity = null;

	/** Fragment当前状态是否可见 */
	protected boolean isVisible;
	/** 标志位，标志已经初始化完成。 */
	protected boolean isPrepared;
	/** 是否已被加载过一次，第二次就不再去请求数据了 */
	protected boolean mHasLoadedOnce;

	/**
	 * Kept so that onDestroy can discharge each code registered in initSyncCode.
	 */
	private int[] mCodes;
	private NoNetWorkView noNetWorkView;
	
	/**
	 * Cached once in init from isNeedNetWork; while false, both checkNetWork and onTWSyncCalled
	 * return at once.
	 */
	private boolean needNetwork = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		init();
		initView(inflater, container);
		initController();
		initContent();
		initData();
		afterInit();
		// Runs last, so the overlay is added after the content and, as the later FrameLayout
		// child, is drawn above it.
		checkNetWork();
		return view;
	}
	
	protected final void initView(LayoutInflater inflater, ViewGroup container){
		view = new FrameLayout(getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		View childView = initLayout(inflater, container);
		// A view cannot be added while it still has a parent, so the child is detached from the
		// container in case initLayout attached it there.
		container.removeView(childView);
		view.addView(childView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	public abstract View initLayout(LayoutInflater inflater, ViewGroup container);

	protected final void checkNetWork(){
	
		if(!needNetwork){
			return;
		}
		if(!NetworkUtils.isNetworkConnected()){
			twHandler.registerCallback(this, BROADCAST_NETWORK_CHANGE);
			
			noNetWorkView = new NoNetWorkView(activity);
			// Dismisses a showing progress dialog so that it does not stay over the offline view.
			if (activity.getProgressDialog().isShowing()) {
				activity.getProgressDialog().dismiss();
			}
			if(visibleHeader()){
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				// With a header shown, the overlay starts one actionbar_height below the top,
				// leaving the header uncovered.
				params.topMargin = (int)getResources().getDimension(R.dimen.actionbar_height);
				view.addView(noNetWorkView,params);
			}else{
				view.addView(noNetWorkView);
			}
			
		}
		
	}
	
	/**
	 * Subclasses that draw a header return true to shift the overlay down.
	 */
	protected boolean visibleHeader(){
		return false;
	}
	
	@Override
	public void onTWSyncCalled(String ulID, Bundle value) {
		if(!needNetwork){
			return;
		}
		if(StringUtils.equals(BROADCAST_NETWORK_CHANGE, ulID)){
			if(NetworkUtils.isNetworkConnected()){
				// Only a fragment that actually added the overlay refreshes; later broadcasts
				// after reconnecting find noNetWorkView null and do nothing.
				if(noNetWorkView != null){
					view.removeView(noNetWorkView);
					noNetWorkView = null;
					refresh();
				}
				
			}
		}
	}
	
	/**
	 * Return true to enable the offline overlay; it is read once, in init.
	 */
	protected boolean isNeedNetWork(){
		return false;
	}
	protected void initSyncCode(int[] codes){
		mCodes = codes;
		// Registration needs uiHandler, so call this after init, for example from initController
		// or initData.
		if(uiHandler != null)
			for (int i = 0; i < codes.length; i++) {
				uiHandler.registerCallback(this, codes[i]);
			}
	}
	
	/**
	 * 初始化controller
	 *
	 */
	public void initController(){};
	
	/**
	 * 初始化要显示的内容
	 *
	 */
	public void initContent(){};
	
	/**
	 * 初始化数据
	 *
	 */
	public void initData(){};
	
	/**
	 * 获取控制器
	 *
	 */
	public BaseController getController(){
		return null;
	}
	
	public void afterInit(){
		
	}
	
	protected final void init(){
		activity = (BaseActivity)getActivity();
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		twHandler = serviceLocator.getInstance(TWHandler.class);
		needNetwork = isNeedNetWork();
		
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public synchronized void onSynCalled(int ulID, SyncParam value) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		twHandler.unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
		if(mCodes != null){
			for(int code : mCodes){
				uiHandler.dischargeCallback(this, code);
			}
		}
		// The default getController returns null, so cleanup happens only when a subclass supplies
		// a controller.
		if(getController() != null){
			getController().onDestroy();
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	public void updateUI(int ulID,SyncParam value){};
	
	
	
	
	/**
	 * 视图可见时调用
	 */
	protected void onVisible(){
		// lazyLoad runs each time the view becomes visible, so a loader meant to run once should
		// check mHasLoadedOnce.
		lazyLoad();
	}
	/**
	 * 视图不可见时调用
	 */
	protected void onInvisible(){
		
	}
	/**
	 * 懒加载
	 */
	protected void lazyLoad(){
		
	}
	@Override
	public void refresh() {
		
	}
}
