/*
 * Wraps a pull-to-refresh grid, inflated from a layout, and pages it through an IPager. Pulling
 * from the top calls refresh() and resets the paging state. Reaching the last item shows the
 * footer and calls next() 500 ms later. isRefreshing blocks a second load until onComplete clears
 * it, and isLast stops further loads. Each instance registers with the shared UIHandler under its
 * own id from IntUtils, and onSynCalled checks that id.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IPager;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.utils.IntUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class SimpleGridPullRefresh extends LinearLayout
		implements
			OnLastItemVisibleListener,OnRefreshListener<GridView>,IPullRefreshView,ISynCallback {

	/**
	 * Checked in onComplete: an adapter holding fewer than 12 items, for example 8, sets isLast.
	 */
	private static final int PAGE_SIZE = 12;

	private ProgressBar progressBar = null;
	private LinearLayout ll_footer = null;
	private PullToRefreshGridView gv = null;
	private IPager ipager = null;
	private boolean isRefreshing = false;
	private boolean isLast = false;
	private int currCount = 0;  //当前条数
	private UIHandler uiHandler = null;
	private int currPage = 0 ;
	/**
	 * Id this view is registered under with the UIHandler; onSynCalled accepts an isLast signal
	 * only when it carries this id.
	 */
	private int uid = 0 ;
	public SimpleGridPullRefresh(Context context) {
		super(context);
		init();
	}

	public SimpleGridPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setLast(boolean isLast){
		this.isLast = isLast;
	}
	public void setIpager(IPager ipager){
		this.ipager = ipager;
	}

	public int getUid() {
		return uid;
	}


	/**
	 * Called by both constructors. gv and ll_footer must come from the inflated layout, because
	 * the listeners, onComplete and onSynCalled dereference them without null checks.
	 */
	public void init() {
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uid = IntUtils.getNextInt();
		uiHandler.registerCallback(this, uid);
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_simple_grid_refreshview, this);
		gv = (PullToRefreshGridView) findViewById(R.id.gv);
		gv.setMode(Mode.PULL_FROM_START);
		gv.setOnLastItemVisibleListener(this);
		gv.setOnRefreshListener(this);

		ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
		ll_footer.setVisibility(View.GONE);
	}

	@Override
	public void onLastItemVisible() {
		Log.v("test", "onLastItemVisible");
		// Stops repeated triggers while a load is pending or after the final page; once isLast is
		// set, reaching the bottom only hides the footer.
		if (!isRefreshing && !isLast) {
			Log.v("test", "onLastItemVisible2222");
			isRefreshing = true;
			ll_footer.setVisibility(View.VISIBLE);
			// Tag 1 marks this load as a next-page request, against the 0 that setFirstParam sets.
			setTag(1);
			if(ipager!=null){
				// next() runs 500 ms later on the UIHandler. isRefreshing stays true until
				// onComplete, so scrolls in between do nothing, and without a pager it is never
				// cleared here.
				uiHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ipager.next();		
					}
				},500);
			}
		}else if(isLast){
			ll_footer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<GridView> refreshView) {
		gv.getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
		if(ipager!=null){
			ipager.refresh();
		}
		// Resets tag, isLast and counters so the next scroll to the bottom can page again.
		setFirstParam();
	}

	public void setFirstParam(){
		setTag(0);
		isLast = false;
		currCount = 0 ;
		currPage = 0 ;
	}
	@Override
	public void onComplete() {
		// getAdapter() must already be non-null here, so setAdapter has to come first. Example:
		// after a refresh the adapter holds 8 items, 8 < 12, so isLast becomes true.
		gv.onRefreshComplete();
		isRefreshing = false;
		if(getRefreshableView().getAdapter().getCount()<PAGE_SIZE){
			isLast = true;
		}
		
	}
	public GridView getRefreshableView(){
		return gv.getRefreshableView();
	}
	
	public void setAdapter(ListAdapter adapter){
		gv.setAdapter(adapter);
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Every sync call hides the footer. It clears isLast unless the call carries this view's
		// uid with isLast set.
		if(ulID==uid&&param!=null&&param.isLast){
			isLast = true;
		}else{
			isLast = false;
		}
		ll_footer.setVisibility(View.GONE);
	}

}
