/*
 * A pull-to-refresh list that fetches paged data from a server, parses it with Gson and shows it
 * through an adapter whose rows come from the subclass's getView. A swipe refresh or an idle
 * scroll onto the footer row starts loadData. reloadData restarts at page 0, while loadMore
 * requests the current mPage. On success, mPage is advanced and initWithData clears the list only
 * for the first page, then appends rows, sets isLast and toggles a blank header when the list is
 * empty. isRequesting keeps a second request from starting while one is running.
 */
package com.renlavan.twbase;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.ListScrollListener;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下拉刷新列表基类
 * 列表为空显示空文字背景
 * @param <T>
 */
public abstract class BaseListView<T> extends BaseRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG="BaseListView";
	/**
	 * 列表
	 */
	private ListView listView;

	private ListScrollListener listScrollListener;
	

	protected LayoutInflater mInflater;
	/**
	 * 数据列表适配器
	 */
	protected BaseUIAdapter mAdapter;
	/**
	 * 数据集合
	 */
	protected List<T> dataList;
	/**
	 * 空数据集合
	 */
	private List<T> emptyDataList;
	/**
	 * 是否正在请求数据
	 */
	protected boolean isRequesting = false;

	/**
	 * Index of the next page to request. It starts at 0 and goes up by one on each successful
	 * response, so it equals 1 right after the first page arrives.
	 */
	protected int mPage = 0;
	private View ll_blank_header;
	protected Context mContext;
	private View ll_footer;
	private RequestListenter mRListenter;
	/**
	 * Number of items requested per page. A response shorter than this marks the end of the data.
	 */
	protected int pageSize = 12;
	/**
	 * Set by checkLast after each load. When true, reaching the bottom hides the footer instead of
	 * loading more.
	 */
	protected boolean isLast=false;
	public void setListScrollListener(ListScrollListener listScrollListener) {
		this.listScrollListener = listScrollListener;
	}

	public BaseListView(Context context) {
		super(context);
		init();
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnRefreshListener(this);
		mContext = getContext();
		dataList = new ArrayList<T>();
		emptyDataList = new ArrayList<T>();
		mInflater = LayoutInflater.from(getContext());
		// Inflated with no parent and kept hidden until a load-more starts. It must exist before
		// initList adds it as the list footer.
		ll_footer = mInflater.inflate(R.layout.item_list_footer, null);
		ll_footer.setVisibility(View.GONE);
		initList();
		addView(listView);
		// The adapter wraps the same dataList instance, so rows added to dataList later appear
		// after notifyDataSetChanged.
		setListViewAdapter();
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		listView = new ListView(getContext());
		listView.addFooterView(ll_footer);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// The footer counts in getCount, so the last position means the footer is
					// visible. For example, 12 rows plus the footer give a count of 13 and a last
					// position of 12.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if(!isLast){
							ll_footer.setVisibility(View.VISIBLE);
							loadMore();
						}else{
							ll_footer.setVisibility(View.GONE);
						}
						
					}
				}
	            if(listScrollListener!=null){
	            	listScrollListener.onScrollStateChanged(view, scrollState);
	            }
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(listScrollListener!=null){
	            	listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	            }
				
			}
		});
	}
	
	/**
	 * Restores dataList into the adapter only while it shows an empty list, as it does after
	 * removeData.
	 */
	public void reSetData(){
		if(mAdapter.getDataList().size() == 0){
			mAdapter.setDataList(dataList);
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	public void removeData(){
		if(mAdapter.getDataList().size() == 0){
			return;
		}
		// Swaps in the empty list but leaves dataList untouched, so reSetData can bring the rows
		// back. Re-attaching the adapter resets the ListView.
		mAdapter.setDataList(emptyDataList);
		listView.setAdapter(null);
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	

	/**
	 * 设置ListView适配器
	 */
	protected void setListViewAdapter() {
		mAdapter = new BaseListViewAdapter(getContext(), dataList);
		listView.setAdapter(mAdapter);
	}


	/**
	 * 刷新数据
	 */
	public void reloadData() {
		if (!isRequesting) {
			mPage = 0;
			loadData(mPage);
		} else {
			// While a request is running, only the refresh spinner is stopped and no new request
			// is made.
			setRefreshing(false);
		}
	}

	/**
	 * 加载更多数据
	 */
	public void loadMore() {
		if (!isRequesting) {
			loadData(mPage);
		}
	}
	/**
	 * By default Gson parses the JSON string into the given list type. Subclasses may override
	 * this.
	 */
	protected List<T> transformData(String data,Type type){
		return new Gson().fromJson(data,type);
	}
	
	private void loadData(final int page) {
		isRequesting = true;
		RenlaVanApi.requestListViewData(getUrl(), page, pageSize,getExtraRequestParam(), new DefaultHttpResponseHandler() {
			@Override
			public void onSuccess(String data) {
				// Incremented before parsing so initWithData can tell the first page. For example,
				// reloadData requests page 0, and success sets mPage to 1, which clears the old
				// rows.
				mPage++;
				Type type=getAutoParseType();
				
				// With no parse type, the response body is not processed.
				if(type!=null){
				try {
					List<T> t = transformData(data, type);
					initWithData(t);
					loadSuccess(t);
					setRefreshing(false);
					isRequesting = false;
					if (mRListenter != null) {
						mRListenter.afterSuccess();
					}
				} catch (Exception e) {
					// Exceptions from parsing or from subclass callbacks are logged with the page
					// number. mPage has already advanced at this point.
					LogUtils.e("BaseListView", "loadData()，page:" + page, e);
					setRefreshing(false);
					isRequesting = false;
				}
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				setRefreshing(false);
				loadError(volleyError);
				isRequesting = false;

			}

			@Override
			public void onFailed(ResponseMessageBean msgBean) {
				super.onFailed(msgBean);
				setRefreshing(false);
				loadFailed(msgBean);
				isRequesting = false;
			}

		});
	}
	
	public void initWithData(List tempList){
		if (dataList != null) {
			// A value of 1 means a reload just finished, so the old rows are dropped. Later pages
			// append.
			if (mPage == 1) {
				dataList.clear();
			}
			if (tempList != null) {
				dataList.addAll(tempList);
			}
			mAdapter.notifyDataSetChanged();
		}
		// For example, with pageSize 12 a response of 5 items, or null, sets isLast to true.
		isLast=checkLast(tempList);
		toggleBlankBackground(dataList.size());
		setRefreshing(false);
	}
	
	private boolean checkLast(List<T> t) {
		if(t==null || t.size()<pageSize){
			return true;
		}
		return false;
	}

	/**
	 * 切换空背景
	 * @param size
	 */
	private void toggleBlankBackground(int size) {
		if (size == 0) {
			// The blank view is fetched lazily. If getBlankView returns null, it is asked again on
			// the next empty result.
			if (ll_blank_header == null) {
				ll_blank_header = getBlankView();
				if(ll_blank_header!=null){
					listView.addHeaderView(ll_blank_header, null, false);
				}
			} else {
				// The header is removed before it is added again, so it never appears twice.
				listView.removeHeaderView(ll_blank_header);
				listView.addHeaderView(ll_blank_header, null,false);
				ll_blank_header.setVisibility(View.VISIBLE);
			}
		} else {
			if (ll_blank_header != null) {
				listView.removeHeaderView(ll_blank_header);
				ll_blank_header.setVisibility(View.GONE);
			}
		}
	}
	
	public void hideFooterView(){
		if(ll_footer!=null){
			ll_footer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		reloadData();
	}

	public ListView getRefreshableView() {
		return listView;
	}
	
	public void removeFooterView() {
		listView.removeFooterView(ll_footer);
	}

	/**
	 * 子类继承，实现根据不同的position展示不同的view
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	abstract protected View getView(int position, View convertView, ViewGroup parent);
	protected abstract View getBlankView() ;
	/**
	 * Returns no extra parameters by default, and that null is passed to the request.
	 */
	protected HashMap<String,Object> getExtraRequestParam(){
		return null;
	}
	/**
	 * 子类继承，用于指定自动解析的bean
	 */
	abstract protected Type getAutoParseType();
	abstract protected void loadError(VolleyError volleyError);
	abstract protected void loadFailed(ResponseMessageBean msgBean);
	abstract public String getUrl();
	abstract protected void loadSuccess(List<T> list);

	public RequestListenter getRListenter() {
		return mRListenter;
	}

	public void setRListenter(RequestListenter rListenter) {
		mRListenter = rListenter;
	}
	
	public View getBlankHeader(){
		return ll_blank_header;
	}

	public interface RequestListenter {
		public void afterSuccess();
	}

	class BaseListViewAdapter extends BaseUIAdapter {

		public BaseListViewAdapter(Context context, List<?> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row creation is passed on to the enclosing view's abstract getView.
			return BaseListView.this.getView(position,convertView,parent);
		}
	}
}
