/*
 * Paged pull-to-refresh list: a ListView inside a refresh layout fetches pages from getUrl, merges
 * each page into the model's list and reports results to subclass hooks. A refresh resets the page
 * counter to 0, and the first successful page replaces the list. Scrolling to the bottom while
 * more pages remain loads the next page. isRequesting keeps one request in flight, and isLast, set
 * from the page size or by any failure, stops scroll-triggered loads.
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
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.ListScrollListener;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public abstract class  BaseListModelView<T extends ListModel> extends BaseRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
	
	private static final String TAG = "BaseListModelView";
	
	private ListView listView;
	
	protected T dataModel;
	
	private View ll_footer;
	
	private View ll_blank_header;
	
	/**
	 * True from the moment a request is sent until one of its callbacks finishes; guards against
	 * overlapping loads.
	 */
	private boolean isRequesting = false;
	
    /**
     * Index of the next page to request; it is incremented only on success, so a failed page is
     * retried with the same index.
     */
    protected  int mPage = 0;
    
    protected int pageSize = 12;
    
    protected boolean isLast = false;
    
    protected LayoutInflater mInflater;
    
    protected BaseUIAdapter mAdapter;
    
    private ListScrollListener listScrollListener;
	
	public BaseListModelView(Context context) {
		super(context);
		init();
	}
	
	public BaseListModelView(Context context,AttributeSet attrset) {
		super(context,attrset);
		init();
	}
	
	
	public void setListScrollListener(ListScrollListener listScrollListener) {
		this.listScrollListener = listScrollListener;
	}

	/**
	 * The footer must be inflated before initListView, which attaches it. dataModel must be set
	 * before getAdapter, whose default adapter wraps dataModel.getList().
	 */
	protected void init(){
		setOnRefreshListener(this);
		mInflater = LayoutInflater.from(getContext());
    	ll_footer = mInflater.inflate(R.layout.item_list_footer, null);
        initListView();
        ll_footer.setVisibility(View.GONE);
        dataModel = getDataModel();
        addView(listView);
        setListViewAdapter(getAdapter());
	}

	
	/**
     * 初始化ListView的相关信息
     */
    private void initListView(){
        listView = new ListView(getContext());
        // The footer is added before any adapter is set, which older ListView versions require.
        listView.addFooterView(ll_footer);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(getResources().getDrawable(R.drawable.divider));
        listView.setSelector(android.R.color.transparent);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer and any header, so this fires when the footer row
                // is visible after scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isLast) {
                        ll_footer.setVisibility(View.VISIBLE);
                        loadMore();
                    }else{
                        ll_footer.setVisibility(View.GONE);
                    }
                }
                
                if(listScrollListener != null){
                	listScrollListener.onScrollStateChanged(view,scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(listScrollListener != null){
                	listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    protected abstract View getBlankView();
    
    /**
     * Returns the adapter already set, if any; otherwise makes a new one over the model's list
     * object, which must therefore stay the same list across loads.
     */
    protected BaseUIAdapter getAdapter(){
    	if(mAdapter != null)return mAdapter;
    	return new BaseListViewAdapter(getContext(),dataModel.getList());
    }
    
    protected void setListViewAdapter(BaseUIAdapter baseUIAdapter){
    	mAdapter = baseUIAdapter;
        listView.setAdapter(mAdapter);
    }
    
    
    protected abstract T getDataModel();
	
	@Override
	public void onRefresh() {
		reloadData();
	}
	
	 public void reloadData(){
		 
        // While a request runs, a refresh only stops the spinner and queues no further load.
        if (isRequesting) {  //防止连续操作多次刷新
            setRefreshing(false);
        } else {
            mPage = 0;
            loadData(mPage);
        }
	}
	 
	public void loadMore() {
        if (!isRequesting) {
            loadData(mPage);
            LogUtils.d(TAG,"loadMore(),mPage:" + mPage );
        } 
	}
	
	
	private void loadData(int page) {
		isRequesting = true;
		RenlaVanApi.requestListViewData(getUrl() ,page ,pageSize ,getExtraRequestParam() ,new DefaultHttpResponseHandler() {

			@Override
			public void onSuccess(String data) {
				// The counter is incremented before the check, so mPage == 1 means this response
				// was for page 0, that is, a refresh or the first load.
				mPage++;
				// The response is parsed into the runtime class of the current model, so
				// subclasses of T are filled with their own fields.
				T t = (T)new Gson().fromJson(data, dataModel.getClass());
				if(mPage == 1){
					if(dataModel.getList() == null){
						setRefreshing(false);
						isRequesting = false;
						return ;
					}
					dataModel.getList().clear();
				}
				// With pageSize 12, a page of 12 items leaves isLast false; a page of 5 items, an
				// empty page or a null list sets it true.
				isLast = checkLast(t);
				int listSize = 0;
				if(dataModel != null && dataModel.getList() != null){
					LogUtils.d(TAG, "onHttpResult(),size before: " + dataModel.getList().size());
					if(t.getList() != null){
						dataModel.getList().addAll(t.getList());
					}
					// The merged list is moved onto the newly parsed model, so the adapter keeps
					// the same list reference while the other fields of t replace the old model.
					t.setList(dataModel.getList());
					dataModel = t;
					LogUtils.d(TAG, "onHttpResult(),size after: " + dataModel.getList().size());
					mAdapter.notifyDataSetChanged();
					listSize = dataModel.getList().size();
				}
				toggleBlankBackground(listSize);
				loadSuccess(t);
				setRefreshing(false);
				isRequesting = false;
			}

			@Override
			public void onErrorResponse(
					com.android.volley.VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				// Marking the list as last stops the scroll listener from loading more until a
				// later success recomputes isLast.
				isLast = true;
				setRefreshing(false);
				loadError(volleyError);
				isRequesting = false;
			};

			@Override
			public void onFailed(
					com.renlavan.twbase.bean.ResponseMessageBean msgBean) {
				super.onFailed(msgBean);
				isLast = true;
				setRefreshing(false);
				loadFailed(msgBean);
				isRequesting = false;
			}

			private boolean checkLast(T t) {
				//不满一页就需要置为true
				if(t == null || t.getList() == null || t.getList().size() < pageSize){
					return true;
				}else{
					return false;
				}
			}
		});

	}
	
	/**
	 * 显示或者隐藏空白背景
	 */
	private void toggleBlankBackground(int size){
		// The blank view is added as a list header on the first empty result and is only toggled
		// afterwards. If getBlankView returns null, it is asked again on the next empty result.
		if(size == 0){
			//如果没有数据 就显示空白背景
			if(ll_blank_header == null){
				ll_blank_header = getBlankView();
				if(ll_blank_header != null){
					listView.addHeaderView(ll_blank_header);
				}
			}else{
				ll_blank_header.setVisibility(View.VISIBLE);
			}
		}else{
			//如果有数据 就将头部空白背景隐藏
			if(ll_blank_header != null){
				ll_blank_header.setVisibility(View.GONE);
			}
		}
	}
	
	public ListView getRefreshableView() {
		return listView;
	}
	
	class BaseListViewAdapter extends BaseUIAdapter{

		public BaseListViewAdapter(Context context,List<?> dataModel) {
			super(context, dataModel);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Delegates row creation to the enclosing view's abstract getView.
			return BaseListModelView.this.getView(position,convertView,parent);
		}
		 
	}
		 
	
	
	/**
	 * Extra request parameters, null by default; subclasses override this to send more.
	 */
	protected HashMap<String, Object> getExtraRequestParam() {
		return null;
	}
	
	public abstract String getUrl();
	
	protected abstract void loadError(VolleyError error);
	
	protected abstract void loadFailed(ResponseMessageBean msgBean);
	
	protected abstract void loadSuccess(T dataModel);

	protected abstract View getView(int position, View convertView, ViewGroup parent);
	

}
