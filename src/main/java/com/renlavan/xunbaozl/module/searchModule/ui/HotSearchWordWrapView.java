/*
 * Word-wrap view of hot search words. Refresh renders the list cached in DataLocator under the
 * hot-search key when it is non-empty, and otherwise requests the list from the server. A
 * non-empty response is drawn and then cached so later refreshes reuse it. An empty one hides the
 * view and sets its bottom margin to zero, which requires the layout params to be
 * RecyclerView.LayoutParams.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.service.DataLocator;

import java.util.List;

public class HotSearchWordWrapView extends SearchWordWrapView {


    public HotSearchWordWrapView(Context context) {
        super(context);
        init();
    }

    public HotSearchWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

    }

    @Override
    public void refresh() {
        List<HostSearch> tempSearches = (List<HostSearch>) DataLocator.GetInstance().getInstance(R.string.data_hot_search);
        if (tempSearches != null && tempSearches.size() > 0){
            initData(tempSearches);
        }else {
            RenlaVanApi.requestLoadHostSearch(new AutoParserHttpResponseListener<List<HostSearch>>() {
                @Override
                public void onSuccess(List<HostSearch> tempSearches) {
                    if (tempSearches != null && tempSearches.size() > 0){
                        initData(tempSearches);
                        DataLocator.GetInstance().register(R.string.data_hot_search,tempSearches);
                    }else {
                        RecyclerView.LayoutParams ll_param = (RecyclerView.LayoutParams) getLayoutParams();
                        ll_param .bottomMargin = 0;
                        setVisibility(GONE);
                    }
                }
            });
        }
    }


    protected void initData(List<HostSearch> hostSearches){
        setLayoutParam();
        // removeAllViews keeps a second refresh from duplicating tags; each tag passes its name,
        // its highlight value and the code 1801.
        removeAllViews();
        for (HostSearch search:hostSearches){
            addTagText(search.getName(), search.getHighLight(),1801);
        }
    }
}
