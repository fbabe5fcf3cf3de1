/*
 * Wraps a pull-to-refresh layout and a TWRecyclerView, both inflated from one layout. Adapter,
 * layout manager, animator, decoration, scroll and listener calls pass straight through to them.
 * Swipe refresh starts disabled until enableSwipeRefresh turns it on. An optional empty view,
 * given as a layout resource, is inflated on the first showEmptyView call and shown in place of
 * the list. isEmpty reports whether that view is showing.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.twbase.R;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.ui.TWRecyclerView;

public abstract class RecyclerViewLayout extends FrameLayout {

	private BaseRefreshLayout mSwiper;

	private LinearLayout ll_content;

	protected TWRecyclerView mRecycler;

	private View emptyView;
	/**
	 * A value of 0 means no empty layout was set, and showEmptyView then does nothing.
	 */
	private int emptyViewResId;

	public RecyclerViewLayout(Context context) {
		super(context);
		init();
	}
	
	public RecyclerViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public RecyclerViewLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * All three constructors call this, so the child views exist before any setter or pass-through
	 * method is used.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_twrecycler,
				this);
		mSwiper = (BaseRefreshLayout) findViewById(R.id.brl_refresh);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		mRecycler = (TWRecyclerView) findViewById(R.id.rv_root_list);
		// Pull-to-refresh starts disabled; callers turn it on with enableSwipeRefresh(true).
		mSwiper.enableSwipeRefresh(false);

	}
	
	public void setRefreshing(boolean refreshing){
		mSwiper.setRefreshing(refreshing);
	}
	
	public void setAdapter(RecyclerView.Adapter adapter) {
		mRecycler.setAdapter(adapter);
	}

	public void setItemAnimator(RecyclerView.ItemAnimator itemAnimater) {
		mRecycler.setItemAnimator(itemAnimater);
	}

	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		mSwiper.setOnRefreshListener(listener);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		mRecycler.setLayoutManager(layoutManager);
	}
	
	public RecyclerView.Adapter getAdapter(){
		return mRecycler.getAdapter();
	}

	public void setOnLoadMoreListener(TWRecyclerView.OnLoadMoreListener onLoadMoreListener) {
		mRecycler.setOnLoadMoreListener(onLoadMoreListener);
	}

	public void showEmptyView() {
		// The empty view is inflated only once and reused on later calls, so a resource set after
		// the first show is not applied. It goes in at index 0 of ll_content and fills it.
		if (emptyView == null && emptyViewResId != 0) {
			emptyView = LayoutInflater.from(getContext()).inflate(emptyViewResId, null);
			LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			ll_content.addView(emptyView,0,ll_param);
		}
		// No empty layout was set, so there is nothing to show
		if (emptyView == null) {
			return;
		}
		// The list is set to GONE rather than INVISIBLE, so the empty view takes over its space.
		emptyView.setVisibility(View.VISIBLE);
		mRecycler.setVisibility(View.GONE);
	}

	public void hideEmptyView() {
		// Does nothing until showEmptyView has created the view, and in that case the list's
		// visibility is left as it is.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
			mRecycler.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyView(int resId) {
		emptyViewResId = resId;
	}

	public void enableSwipeRefresh(boolean enable) {
		mSwiper.enableSwipeRefresh(enable);
	}

	public void scrollToPosition(int post) {
		mRecycler.scrollToPosition(post);
	}
	
	public RecyclerView getRecyclerView() {
		return mRecycler;
	}
	
	public boolean isEmpty(){
		// Returns false while no empty view exists, however many items the adapter holds.
		if(emptyView!=null&&emptyView.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}
	
	public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
		mRecycler.addItemDecoration(itemDecoration);
	}
}
