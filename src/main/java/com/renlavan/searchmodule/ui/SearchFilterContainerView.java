/*
 * Shows a horizontal gray strip of filter chips, one SearchFilterView per FilterListVO, backed by
 * mList through FilterAdapter. initData syncs mList with a new list by name. Entries with a new
 * name are inserted and announced with notifyItemInserted. Entries missing from the new list are
 * removed, announced with notifyItemRemoved and dropped from SearchData. The adapter holds the
 * same mList instance it was built with, so mList must be changed in place and never reassigned.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.data.SearchData;
import com.renlavan.twbase.bean.FilterListVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.ui.TWRecyclerView;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterContainerView extends TWRecyclerView {
    private FilterAdapter mAdapter;
    /**
     * Returns the live backing list, so changes made through it bypass the adapter notifications.
     */
    public List<FilterListVO> getList() {
        return mList;
    }
    private List<FilterListVO> mList;
    public SearchFilterContainerView(Context context) {
        super(context);
        init();
    }

    public SearchFilterContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFilterContainerView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
         setBackgroundResource(R.color.bg_gray);
         mList = new ArrayList<FilterListVO>();
         mAdapter = new FilterAdapter(getContext(), mList);
         setAdapter(mAdapter);
         setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
    
    public void initData(List<FilterListVO> dataList){
        for(FilterListVO filterListVO : dataList){
            // A new entry is inserted at its position in dataList; e.g. with mList [A, C] and
            // dataList [A, B, C], B goes in at index 1, giving [A, B, C].
            if(!containFilterListVO(mList,filterListVO)){
                int index = dataList.indexOf(filterListVO);
                mList.add(index,filterListVO);
                mAdapter.notifyItemInserted(index);
               
            }
        }
        // Removals are collected first and applied afterwards, because removing from mList while
        // iterating it would throw ConcurrentModificationException.
        List<FilterListVO> deleteFilter = new ArrayList<FilterListVO>();
        for(FilterListVO filterListVO : mList){
            if(!containFilterListVO(dataList,filterListVO)){
                deleteFilter.add(filterListVO);
               
            }
        }
        for(FilterListVO filterListVO : deleteFilter){
            // The index is read before the removal so that notifyItemRemoved gets the old
            // position.
            int index = mList.indexOf(filterListVO);
            mList.remove(filterListVO);
            mAdapter.notifyItemRemoved(index);
            SearchData.removeFilterItem(filterListVO.getName());
        }
    }
    private boolean containFilterListVO(List<FilterListVO> dataList, FilterListVO filterListVO) {
        for(FilterListVO f : dataList){
            // Entries match by name only, and an entry in the searched list with a null or empty
            // name never matches.
            if(!StringUtils.isEmpty(f.getName()) && f.getName().equals(filterListVO.getName())){
                return true;
            }
        }
        filterListVO.setItems(filterListVO.getItems());
        return false;
    }

    class FilterAdapter extends BaseRecyclerAdapter<FilterListVO>{

        public FilterAdapter(Context context, List<FilterListVO> dataList) {
            super(context, dataList);
        }

        @Override
        public com.renlavan.twbase.recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent) {
            SearchFilterView searchFilterView = new SearchFilterView(parent.getContext());
            RecyclerView.LayoutParams rl_param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip gets a 15dp right margin and a 7dp top margin; the left margin is set per
            // position at bind time.
            rl_param.rightMargin = DisplayUtils.dip2px(SearchFilterContainerView.this.getContext(), 15);
            rl_param.topMargin = DisplayUtils.dip2px(SearchFilterContainerView.this.getContext(), 7);
            searchFilterView.setLayoutParams(rl_param);
            return new com.renlavan.twbase.recyclerview.ViewHolder(searchFilterView);
        }

        @Override
        public void onBindViewHolder(com.renlavan.twbase.recyclerview.ViewHolder holder, int position) {
            ((SearchFilterView)holder.itemView).initData(ListUtils.getSafeItem(mList, position),position);
            // Only the first chip gets a 15dp left margin. Other positions reset it to 0 because
            // holders are recycled across positions.
            if(position == 0){
                ((LayoutParams)holder.itemView.getLayoutParams()).leftMargin = DisplayUtils.dip2px(SearchFilterContainerView.this.getContext(), 15);
            }else{
                ((LayoutParams)holder.itemView.getLayoutParams()).leftMargin = 0;
            }
        }
        
    }
}
