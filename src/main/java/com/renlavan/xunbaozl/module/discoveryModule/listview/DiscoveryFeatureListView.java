/*
 * Discovery screen's feature scroll view. getUrl returns the discovery module URL constant, and
 * each of the three load result hooks does the same cleanup: it stops the attached refresh spinner
 * and dismisses the hosting activity's progress dialog. The hooks run around adding each view, and
 * they are left empty.
 */
package com.renlavan.xunbaozl.module.discoveryModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.listview.base.BaseFeatureScrollView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;

import java.util.List;

/**
 * 发现页面listView
 * @ClassName DiscoveryFeatureListView
 */
public class DiscoveryFeatureListView extends BaseFeatureScrollView {

	public DiscoveryFeatureListView(Context context) {
		super(context);
	}
	
	/**
	 * Optional, and set through setSwipeRefreshLayout. The load callbacks skip the spinner while
	 * it is null, so the view also works without one.
	 */
	private BaseSwipeRefreshLayout swipeRefreshLayout;
	
	
	public DiscoveryFeatureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void beforeAddView(int index, FeatureView featureView) {
		
	}
	
	@Override
	public void afterAddView(int index, FeatureView featureView) {
		
	}
	
	/**
	 * Called on a failed response message. It only ends the loading indicators and shows nothing
	 * to the user.
	 */
	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// The cast throws when the view's context is not a BaseActivity. Getting or dismissing the
		// dialog can also throw. The catch only prints the stack trace, so the callback never
		// propagates the error.
		try {
			((BaseActivity)getContext()).getProgressDialog().dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Network-level failure. It does the same cleanup as loadFailed.
	 */
	@Override
	protected void loadError(VolleyError volleyError) {
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		try {
			((BaseActivity)getContext()).getProgressDialog().dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The loaded list is not used here. Only the loading indicators are ended.
	 */
	@Override
	protected void loadSuccess(List<Feature> featureList) {
		if(swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		try {
			((BaseActivity)getContext()).getProgressDialog().dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getUrl() {
		return UrlConstant.MODULE_DISCOVERY;
	}
	
	
	/**
	 * Must be called before a load finishes for the spinner to be stopped by the callbacks.
	 */
	public void setSwipeRefreshLayout(BaseSwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
	
}
