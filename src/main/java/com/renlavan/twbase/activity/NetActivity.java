/*
 * Shows a full-screen offline placeholder for subclasses that opt in through isNeedNetWork. It is
 * added when onStart finds no connection. It is hidden again, followed by refresh, when a
 * network-change message arrives on TWHandler with a connection present. needNetwork is read once
 * in onCreate. The placeholder is layered over the content with addContentView and anchored to the
 * bottom. Its height is the screen minus the action bar, unless notHasToolBar returns true.
 */
package com.renlavan.twbase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.ui.NoNetWorkView;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;

public class NetActivity extends BaseActivity implements TWSyncCallback {
	/**
	 * Key used with TWHandler for network-change messages; senders must post with this exact
	 * string.
	 */
	public static final String BROADCAST_NETWORK_CHANGE = "netacitiviy_broadcast_network_change";
	
	private NoNetWorkView noNetWorkView;
	
	private boolean needNetwork = false;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixed at creation, so later changes in isNeedNetWork's result are ignored.
		this.needNetwork = isNeedNetWork();
	}
	
	protected boolean isNeedNetWork(){
		return false;
	}
	
	/**
	 * 占位用的底部布局是否需要遮住 toolbar
	 */
	protected boolean notHasToolBar() {
		return false;
	}
	
	/**
	 * no net work view已经显示之后调用该方法
	 * @param layout
	 */
	protected void afterShowNoNetWorkView(FrameLayout layout) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(needNetwork){
			if(!NetworkUtils.isNetworkConnected()){
				// The callback is registered only when the screen starts offline.
				twHandler.registerCallback(this, BROADCAST_NETWORK_CHANGE);
				// onStart runs again each time the screen returns, so any earlier placeholder is
				// detached before a new one is built.
				if(noNetWorkView!=null && noNetWorkView.getParent() instanceof ViewGroup){
					((ViewGroup) noNetWorkView.getParent()).removeView(noNetWorkView);
				}
				noNetWorkView = new NoNetWorkView(this);
				// A visible progress dialog would cover the placeholder, so it is closed first.
				if(getProgressDialog().isShowing()){
					getProgressDialog().dismiss();
				}
				// Example: a context height of 1920 px with a 168 px action bar gives 1752,
				// leaving the toolbar uncovered.
				int height = (int) (DisplayUtils.getContextHeight(this) - getResources().getDimension(R.dimen.actionbar_height));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,notHasToolBar()?FrameLayout.LayoutParams.MATCH_PARENT:height);
				params.gravity = Gravity.BOTTOM;
				addContentView(noNetWorkView,params);
				afterShowNoNetWorkView(noNetWorkView);
			}
			
		}
	}
	
	@Override
	public void onTWSyncCalled(String which, Bundle extraData) {
		if(needNetwork){
			if(StringUtils.equals(BROADCAST_NETWORK_CHANGE, which)){
				if(NetworkUtils.isNetworkConnected()){
					// The visibility check means refresh runs only when the placeholder was
					// actually showing.
					if(noNetWorkView!=null && noNetWorkView.getVisibility()==View.VISIBLE){
						noNetWorkView.setVisibility(View.GONE);
						refresh();
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistration is tied to needNetwork, and it happens before super.onDestroy.
		if(needNetwork){
			twHandler.unRegisterCallback(this, BROADCAST_NETWORK_CHANGE);
		}
		super.onDestroy();
	}
	
}
