/*
 * Word-wrap view of recent searches from the local HistorySearch table. Refresh loads up to ten
 * rows, newest first by id, shows them as tags and records in hasData whether any were found. With
 * none, the view is hidden and its bottom margin zeroed.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.base.db.table.HistorySearch;

import java.util.List;

public class HistoryWordWrapView extends SearchWordWrapView {

    private boolean hasData;
    public HistoryWordWrapView(Context context) {
        super(context);
    }

    public HistoryWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public void refresh() {
        List<HistorySearch> historySearches = null;
        try {
            // A query failure is only printed and leaves the list null, which the check below
            // treats like an empty table.
            historySearches = new Select().all().from(HistorySearch.class).orderBy("id desc").limit(10).execute();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(historySearches != null && historySearches.size() != 0){
           setHasData(true);
            setVisibility(VISIBLE);
            initData(historySearches);
        }else {
            setHasData(false);
            setVisibility(GONE);
            RecyclerView.LayoutParams ll_param = (RecyclerView.LayoutParams) getLayoutParams();
            ll_param .bottomMargin = 0;
        }
    }

    protected void initData(List<HistorySearch> historySearchs){
        setLayoutParam();
        // Old tags are removed so each refresh shows only the current ten; each tag passes the
        // code 1802.
        removeAllViews();
        for (HistorySearch search:historySearchs){
            addTagText(search.name,search.highLight,1802);
        }
    }
}
