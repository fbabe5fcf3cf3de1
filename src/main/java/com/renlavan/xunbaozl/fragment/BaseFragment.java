/*
 * Base for the app's support-library fragments. onCreateView drives a fixed hook sequence of init,
 * initLayout, initController, initContent, initData and afterInit, which subclasses override.
 * Subclasses register sync codes with the shared UIHandler through initSyncCode and receive them
 * in OnSynCalled. onDestroy unregisters those codes and tells the controller returned by
 * getController to clean up. The class also offers delayed dismiss and hide helpers for timeout
 * events, and a click helper that swaps in another fragment.
 */
package com.renlavan.xunbaozl.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.event.DialogTimeoutEvent;
import com.renlavan.xunbaozl.event.ViewTimeoutEvent;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.base.utils.FragmentUtils;

public class BaseFragment extends Fragment implements ISynCallback, View.OnClickListener {

	protected View view;

	protected ServiceLocator serviceLocator = null;

	protected UIHandler uiHandler = null;

	protected BaseActivity activity = null;

	public static final String REFRESHINGLABEL = "正在刷新";

	public static final String PULLLABEL_DOWN = "下拉刷新";

	public static final String RELEASELABEL = "放开后刷新";

	public static final String PULLLABEL_UP = "上拉刷新";



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must run first, because it fetches the activity, the service locator and the
		// UIHandler that the later hooks use.
		init();
		// The returned view is kept in the protected field and handed to the framework. A subclass
		// whose initLayout returns null gets no UI.
		view = initLayout(inflater, container);
		initController();
		initContent();
		initData();
		afterInit();

		return view;
	}

	protected boolean isVisible;

	protected boolean isPrepared;

	protected boolean mHasLoadedOnce;


	/**
	 * Kept so that onDestroy can unregister exactly the codes that were passed in.
	 */
	private int[] mCodes ;

	/**
	 * 同步广播注册
	 * @param codes
	 */
	protected void initSyncCode(int[] codes){
		mCodes = codes;
		// If uiHandler is null, the codes are stored but nothing is registered.
		if(uiHandler !=null){
			for(int code:codes){
				uiHandler.registerCallback(this, code);
			}
		}
	}

	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public void initController() {

	};

	public void initContent() {

	};

	public void initData() {

	};

	public BaseController getController() {
		return null;
	};

	public void afterInit() {

	};

	protected void init() {
		activity = (BaseActivity) getActivity();
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
	}

	/**
	 * 时器间到的事件的处理
	 */
	public void dialogTimeOut(final DialogTimeoutEvent dialogTimeoutEvent) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one. The dismiss then runs on that thread after the event's time, 1000 ms by
		// default.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogTimeoutEvent.dialog.dismiss();
			}

		}, dialogTimeoutEvent.time);
	}

	/**
	 * 计时器View的响应
	 */
	public void viewTimeOut(final ViewTimeoutEvent viewTimeoutEvent) {
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// GONE, so the view also stops taking layout space.
				viewTimeoutEvent.view.setVisibility(View.GONE);
			}

		}, viewTimeoutEvent.time);
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setReturnView(View view,final int parentFragId) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the fragment identified by parentFragId through the current fragment
				// manager.
				FragmentUtils.createFragment(parentFragId, getFragmentManager());
			}
		});
	}

	@Override
	public synchronized void OnSynCalled(int ulID, SyncParam param) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters every code given to initSyncCode so that UIHandler stops calling this
		// fragment.
		if(mCodes!=null){
			for(int code:mCodes){
				uiHandler.dischargeCallback(this, code);
			}
		}
		// The base getController returns null, so only subclasses that override it get controller
		// cleanup.
		if(getController() != null) {
			getController().onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {

	}

	public void updateUI(int uid, SyncParam param) {

	};

	protected void onVisible() {
		// lazyLoad does nothing unless a subclass overrides it.
		lazyLoad();
	}

	protected void lazyLoad() {
	}

	protected void onInvisible() {

	}

}
