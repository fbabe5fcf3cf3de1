/*
 * Shows tag search results in a pull-to-refresh list with a reusable header row that reads either
 * a searching tip or a no-data tip. initController creates the SearchTagController, initContent
 * binds the adapter to the controller's list, and initData loads both tips and then triggers the
 * first refresh. After that, updateUI reacts to controller events. Event 4510 shows the searching
 * header while a new keyword loads. Event 1114113 removes the header when tags exist, or shows it
 * with the no-data tip when the list is empty.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;

public class SearchTagFragment extends SingleListFragment {

	private static final String TAG = SearchTagFragment.class.getSimpleName();

    private SearchTagAdapter adapter;
	private View llHeader;
	private String noDataTip;
	private String searchingTip;
	private TextView tvNodata;
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_home,container,false);
	}
	
	@Override
	public void initContent() {
		super.initContent();
		lv_simple = (SimpleListPullRefresh) view.findViewById(R.id.list_home);
        llHeader = View.inflate(activity, R.layout.search_no_data_header, null);
        tvNodata = (TextView) llHeader.findViewById(R.id.tvNodata);
        // The header starts attached, so it is visible before any result arrives.
        lv_simple.getRefreshableView().addHeaderView(llHeader);
        adapter =  new SearchTagAdapter(activity);
        // The adapter holds the controller's own list, so notifyDataSetChanged alone shows new
        // tags.
        adapter.setDataList(controller.getDataList());
        lv_simple.getRefreshableView().setDividerHeight(0);
        lv_simple.setAdapter(adapter);
        lv_simple.setIpager(this);
        lv_simple.getRefreshableView().setSelector(R.color.white);
        lv_simple.getRefreshableView().setDividerHeight(0);
        
	}
	@Override
	public void initData() {
		super.initData();
		searchingTip = getResources().getString(R.string.searching_tip);
		noDataTip = getResources().getString(R.string.search_no_data_tip);
		if(searchingTip == null){
			searchingTip = "搜索数据中...";
		}
		if(noDataTip == null){
			noDataTip = "抱歉,什么数据都没有";
		}
		refresh();
		
	}
	
	@Override
   public void initController() {
       controller = new SearchTagController(this);
	}
	
	@Override
    public void updateUI(int uid, SyncParam param) {
        super.updateUI(uid,param);
        switch (uid) {
        case 1114113:
        	tvNodata.setText(noDataTip);
        	if(controller.getDataList().size() > 0){
        		lv_simple.getRefreshableView().removeHeaderView(llHeader);
        	}else{
        		// The header is removed before it is added, so repeated empty results never attach
        		// it twice.
        		lv_simple.getRefreshableView().removeHeaderView(llHeader);
            	lv_simple.getRefreshableView().addHeaderView(llHeader);
        	}
        	adapter.notifyDataSetChanged();
        	lv_simple.onComplete();
        	checkLastItemAndPost(param);
        	// isRequesting is reset only after a result page has been handled, not on a new
        	// keyword.
        	isRequesting = false;
        	break;
        case 4510:
        	tvNodata.setText(searchingTip);
        	lv_simple.getRefreshableView().removeHeaderView(llHeader);
        	lv_simple.getRefreshableView().addHeaderView(llHeader);
        	adapter.notifyDataSetChanged();
        	// While a new search is pending, the paging footer stays hidden.
        	lv_simple.hideFooterView();
        	break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
