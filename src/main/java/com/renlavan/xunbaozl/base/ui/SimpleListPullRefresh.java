/*
 * A pull-to-refresh list that pages through an IPager. Pulling from the top calls refresh() and
 * clears isLast. When the last row becomes visible, a footer is shown and next() is called 500 ms
 * later. Unlike the grid views, the footer is added to the ListView itself, and isRefreshing is
 * cleared both by the delayed task and by onComplete. isLast is set by onComplete, or by a sync
 * message that carries this view's uid through the shared UIHandler.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IPager;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.utils.IntUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class SimpleListPullRefresh extends PullToRefreshListView  implements OnRefreshListener<ListView>,ISynCallback,OnLastItemVisibleListener,IPullRefreshView{

	/**
	 * Compared in onComplete. Once a footer is added, ListView.getAdapter() returns a
	 * HeaderViewListAdapter, so the compared count includes header and footer views as well as
	 * data rows.
	 */
	protected static final int PAGE_SIZE = 12;
	protected ProgressBar progressBar = null;
	protected LinearLayout ll_footer = null;
	protected IPager ipager = null;
	protected boolean isRefreshing = false;
	protected UIHandler uiHandler = null;
	protected int currCount = 0;  //当前条数
	protected boolean isLast = false;
	protected int currPage = 0 ;
	/**
	 * Offsets read by backTo. They are protected and not assigned in this class, so backTo scrolls
	 * to 0,0 unless something else sets them.
	 */
	protected int scrolledX = 0;
	protected int scrolledY = 0;
	private  boolean hasFooter = false;
	private int uid = 0 ;
	public SimpleListPullRefresh(Context context) {
		super(context);
		init();
		
	}
	public SimpleListPullRefresh(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
		init();
	}
	public SimpleListPullRefresh(Context context, Mode mode) {
		super(context, mode);
		init();
	}
	public SimpleListPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public void setLast(boolean isLast){
		this.isLast = isLast;
	}
	public void setIpager(IPager ipager){
		this.ipager  = ipager;
	}
	public int getUid() {
		return uid;
	}
	/**
	 * Shared by all four constructors. The footer is inflated with no parent, added as a ListView
	 * footer and hidden at once; GONE keeps it in the list without taking space.
	 */
	public void init(){
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uid = IntUtils.getNextInt();
		uiHandler.registerCallback(this, uid);
		this.setMode(Mode.PULL_FROM_START);
		this.setOnRefreshListener(this);
		ll_footer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_list_footer, null);
		getRefreshableView().addFooterView(ll_footer);
		ll_footer.setVisibility(View.GONE);
		this.setOnLastItemVisibleListener(this);
	}
	
	public void setIsRefreshing(boolean isRefreshing){
		this.isRefreshing = isRefreshing;
	}
	
	public void setIsLast(boolean isLast){
		this.isLast = isLast;
	}
	@Override
	public void onLastItemVisible() {
		// Callers can change these gates directly through setIsRefreshing and setIsLast.
		if(!isRefreshing&&!isLast){
			isRefreshing = true;
			showFooterView();
			setTag(1);
			if(ipager!=null){
					// isRefreshing is cleared as soon as next() returns, not only in onComplete,
					// so a later scroll can start another load before onComplete runs.
					uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ipager.next();		
						isRefreshing = false;
					}
				},500);
			}
		}
	}
	
	
	/**
	 * Detaches the footer from the ListView; show and hide still change ll_footer's visibility
	 * afterwards, but it is no longer in the list.
	 */
	public void removeFooterView(){
		getRefreshableView().removeFooterView(ll_footer);
	}
	
	public void showFooterView(){
		if(ll_footer!=null){
			ll_footer.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideFooterView(){
		if(ll_footer!=null){
			ll_footer.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}
	/**
	 * Clears isLast but, unlike setFirstParam, leaves the tag and counters unchanged.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
		if(ipager!=null){
			ipager.refresh();
		}
		hasFooter  =false;
		isLast = false;
		
	}

	public void setFirstParam(){
		setTag(0);
		isLast = false;
		currCount = 0 ;
		currPage = 0;
	}
	@Override
	public void onComplete() {
		onRefreshComplete();
		isRefreshing = false;
		// Needs an adapter already set. Example: a count of 20 with isLast false shows the footer;
		// a count of 10, or any count once isLast is true, makes isLast true.
		if(getRefreshableView().getAdapter().getCount()>PAGE_SIZE&&!isLast){
			ll_footer.setVisibility(View.VISIBLE);
		}else{
			isLast = true;
		}
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Only a matching uid with isLast set has an effect; other messages leave isLast and the
		// footer unchanged.
		if(ulID == uid&&param!=null&&param.isLast){
			isLast = true;
			ll_footer.setVisibility(View.GONE);
		}
	}
	
	public void backTo(){
		getRefreshableView().scrollTo(scrolledX, scrolledY);
	}

}
