/*
 * An abstract pull-to-refresh list that wraps a ListView inside the refresh layout and pages its
 * data in as the user scrolls. When scrolling stops with the last row (the footer) visible and
 * isLast is false, the footer is shown and the subclass's loadMore runs. Rows come from the
 * subclass's getView through the inner BaseListViewAdapter. The subclass also supplies the image
 * and text of an optional blank-content header. checkLast compares a page's size with pageSize to
 * decide whether more pages exist.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.twbase.interfac.ListScrollListener;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.xunbaozl.R;

import java.util.List;

public abstract class RefreshListView extends BaseRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RefreshListView";
    
    protected BaseUIAdapter mAdapter;

    protected ListView listView;
    
    protected boolean isRequesting = false;
    
    protected int mPage = 0;

    /**
     * Page length used by checkLast. With 12, a page of 11 items counts as the last page.
     */
    protected int pageSize = 12;

    protected LayoutInflater mInflater;

    private View ll_footer, ll_blank_header;

    protected Context mContext;
    
    /**
     * When true, reaching the end of the list neither shows the footer nor calls loadMore. Nothing
     * in this class sets it, so subclasses must, for example from checkLast.
     */
    protected boolean isLast = false;
    
    protected List dataList;
    
    private AdapterView.OnItemClickListener mItemClick;

    private ListScrollListener listScrollListener;
    
    public RefreshListView(Context mContext) {
        super(mContext);
        init();
    }

    
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The footer must be inflated before initList runs, because initList adds it to the new
     * ListView as its footer view.
     */
    protected void init(){
    	setOnRefreshListener(this);
        mContext=getContext();
        mInflater=LayoutInflater.from(getContext());
        ll_footer= mInflater.inflate(R.layout.item_list_footer,null);
        initList();
        ll_footer.setVisibility(View.GONE);
        initList();
        // The list becomes the refresh layout's child, so the swipe gesture applies to it.
        addView(listView);
        setListViewAdapter();
    }
    
    public void setListScrollListener(ListScrollListener listScrollListener){
    	this.listScrollListener=listScrollListener;
    }
    
    /**
     * Builds a ListView with no dividers and a transparent selector, then installs a scroll
     * listener that drives paging and forwards every event to listScrollListener.
     */
    private void initList(){
        listView = new ListView(getContext());
        listView.addFooterView(ll_footer);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                	// getCount includes the footer view. With 12 data rows the count is 13, so a
                	// last visible position of 12 means the footer is on screen.
                	if(view.getLastVisiblePosition() == view.getCount() - 1){
                		if (!isLast) {
                			ll_footer.setVisibility(View.VISIBLE);
                			loadMore();
                		}
                	} else {
                		// Stopping anywhere short of the end hides the footer, so it only shows
                		// while a load at the bottom is pending.
                		ll_footer.setVisibility(View.GONE);
                	}
            	}
            	// The external listener runs after the paging check and receives every scroll
            	// state, not only idle.
            	if(listScrollListener!=null){
            		listScrollListener.onScrollStateChanged(view, scrollState);
            	}
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	if(listScrollListener!=null){
            		listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            	}
            }
        });
    }
    
    /**
     * 初始化适配器
     */
    protected void setListViewAdapter()
    {
    	// The adapter holds no row logic of its own. Each row is built by this class's abstract
    	// getView.
    	mAdapter = new BaseListViewAdapter(getContext(), dataList);
    	listView.setAdapter(mAdapter);
    }

    protected abstract void loadMore();

    @Override
    public  void onRefresh(){
    }
    
    /**
     * Detaches the footer from the list entirely. hideFooterView only makes it invisible and
     * leaves it attached.
     */
    public void removeFooterView(){
    	listView.removeFooterView(ll_footer);
    }
    
    public void hideFooterView(){
    	if(ll_footer!=null){
    		ll_footer.setVisibility(View.GONE);
    	}
    }

    public ListView getRefreshableView(){
        return this.listView;
    }


	public View getBlankHeader() {
		return ll_blank_header;
	}


	/**
	 * 空内容
	 */
	public final void BlankViewVisible(boolean isVisible){
	    // The blank view is built lazily on first use and then reused for every later toggle.
	    if(ll_blank_header==null){
	        ll_blank_header = getBlankView();
	    }
		if (isVisible) {
			// Removing the header first keeps repeated calls with true from adding the same header
			// twice.
			listView.removeHeaderView(ll_blank_header);
			ll_blank_header.setVisibility(View.VISIBLE);
			listView.addHeaderView(ll_blank_header);
		} else {
			ll_blank_header.setVisibility(View.GONE);
			listView.removeHeaderView(ll_blank_header);
		}
	}

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }


	/**
	 * 检查是否是最后一页数据
	 */
	protected boolean checkLast(List<?> t){
		// A null list or one of 5 items with pageSize 12 returns true. A full page of 12 returns
		// false, so a final page that is exactly full needs one more request to detect the end.
		return t == null || t.size() < pageSize;
	}

    public class BaseListViewAdapter extends BaseUIAdapter {
        public BaseListViewAdapter(Context context, List<?> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Delegates to the enclosing view so subclasses only implement the abstract getView.
            return RefreshListView.this.getView(position, convertView, parent);
        }

    }
    
	protected View getBlankView(){
		View view= mInflater.inflate(R.layout.default_blank, null);
		view.setBackgroundResource(getBackgroundColor());
		// Applies the same background to this layout as to the blank view, so the space around the
		// header matches it.
		setBackgroundResource(getBackgroundColor());
		ImageView iv_blank=(ImageView) view.findViewById(R.id.iv_blank);
		TextView tv_alert=(TextView) view.findViewById(R.id.tv_alert);
		iv_blank.setImageResource(getBlankImageDrawable());
		tv_alert.setText(getBlankAlert());
		return view;
	}

	/**
	 * A resource id passed to setBackgroundResource, not a color value. Subclasses may override
	 * it.
	 */
	protected int getBackgroundColor() {
		return R.color.bg_gray;
	}

	protected abstract View getView(int position, View convertView, ViewGroup parent);
	
	protected abstract int getBlankImageDrawable();
	
	protected abstract String getBlankAlert();
}
