/*
 * Wraps a PullToRefreshGridView that refreshes on a pull from the top and loads more when the last
 * item shows, passing both actions to an IPager. A load-more sets isRefreshing, shows the footer
 * and calls next after 500 ms. onComplete ends the load, and OnSynCalled, routed by UIHandler
 * under this view's uid, sets isLast and hides the footer. Load-more requests are ignored while
 * isRefreshing or isLast is set.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.utils.IntUtils;

public class TagDetailGridPullRefresh extends LinearLayout implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<GridView>, IPullRefreshView,ISynCallback {
	private ProgressBar progressBar = null;
	private LinearLayout ll_footer = null;
	private PullToRefreshGridView gv = null;
	private IPager ipager = null;
	
	private boolean isRefreshing = false;
	private boolean isLast = false;
	private int currCount = 0;
	private int currPage = 0;
	private UIHandler uiHandler = null;
	/**
	 * A load that leaves the adapter with fewer items than this marks the list as finished.
	 */
	private static final int PAGE_SIZE = 12;
	private int uid = 0;
	
	
	public TagDetailGridPullRefresh(Context context) {
		super(context);
		init();
	}

	public TagDetailGridPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@Override
	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	
	public void setIpager(IPager ipager) {
		this.ipager = ipager;
	}
	
	public int getUid(){
		return uid;
	}
	
	public void init(){
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		// A fresh id from IntUtils lets UIHandler route OnSynCalled to this instance.
		uid = IntUtils.getNextInt();
		uiHandler.registerCallback(this, uid);
		LayoutInflater.from(getContext()).inflate(R.layout.view_tag_detail_grid_refreshview, this);
		//下拉刷新view
		gv = (PullToRefreshGridView) findViewById(R.id.gv);
		gv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		gv.setOnLastItemVisibleListener(this);
		gv.setOnRefreshListener(this);
		ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
		ll_footer.setVisibility(GONE);
	}

	@Override
	public void onLastItemVisible() {
		Log.v("test", "onLastItemVisible");
		if(!isRefreshing && !isLast){
			Log.v("test", "onLastItemVisible2222");
			isRefreshing = true;
			ll_footer.setVisibility(VISIBLE);
			
			// The view's tag is 1 during a next-page load, and setFirstParam resets it to 0.
			this.setTag(1);
			if(ipager != null){
				// 延迟加载下一页
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ipager.next();
					}
				}, 500);
			}
		}
		else if (isLast)
		{
			ll_footer.setVisibility(GONE);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		gv.getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
		if(ipager != null){
			ipager.refresh();
		}
		// Paging state is reset after the refresh is requested.
		setFirstParam();
	}
	
	public void setFirstParam(){
		this.setTag(0);
		isLast = false;
		currCount = 0;
		currPage = 0;
	}

	@Override
	public void onComplete() {
		gv.onRefreshComplete();
		isRefreshing = false;
		//没有够最新的一页
		if(getRefreshableView().getAdapter().getCount() < PAGE_SIZE){
			isLast = true;
		}
	} 

	public GridView getRefreshableView(){
		return gv.getRefreshableView();
	}

	public void setAdapter(ListAdapter adapter) {
		gv.setAdapter(adapter);
	}

	@Override
	public void OnSynCalled(int ulID,SyncParam param) {
		// A sync for another id, one without a param, or one that is not last clears isLast.
		if (ulID == uid && param != null && param.isLast) {
			isLast = true;
		}else {
			isLast = false;
		}
		ll_footer.setVisibility(GONE);
	}
}
