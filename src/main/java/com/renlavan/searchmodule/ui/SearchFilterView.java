/*
 * Shows a filter chip whose label and arrow reflect whether SearchData holds a selection under the
 * group name. Tapping an unselected chip toggles a FilterPopupWindow listing the group's items.
 * Picking one through onFilter stores it in SearchData, shows its name with a clear icon and posts
 * a RefreshFilterEvent on RxBus. Tapping a selected chip clears the selection, restores the group
 * name and posts the same event. init must run before initData, because init creates the popup
 * that initData fills.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.data.SearchData;
import com.renlavan.searchmodule.event.RefreshFilterEvent;
import com.renlavan.searchmodule.popupwindow.FilterPopupWindow;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.FilterItemVO;
import com.renlavan.twbase.bean.FilterListVO;

public class SearchFilterView extends FrameLayout implements android.view.View.OnClickListener, FilterPopupWindow.OnFilterClickListener {
    private TextView tv_filter;
    private ImageView iv_arrow;
    private boolean isSelected = false;
    private FilterListVO mList;
    private int index;
    /**
     * The group name serves as the SearchData key and as the label restored when the selection is
     * cleared.
     */
    private String defaultKeyName;
    private FilterPopupWindow popupWindow;
    public SearchFilterView(Context context) {
        super(context);
        init();
    }

    public SearchFilterView(Context context,  AttributeSet attrs){
        super(context,attrs);
        init();
    }

    private void init() { 
       LayoutInflater.from(getContext()).inflate(R.layout.view_searchfilter,this);
       tv_filter = (TextView) findViewById(R.id.tv_filter);
       iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
       popupWindow = new FilterPopupWindow(getContext());
       popupWindow.setOnFilterClickListener(this);
       setOnClickListener(this);
    }
    
    public void initData(FilterListVO filterDataList,int position){
        this.index = position;
        this.defaultKeyName = filterDataList.getName();
        this.mList = filterDataList;
        String currStr = mList.getName();
        // The stored selection is looked up by group name, so a recycled chip shows whatever was
        // selected for its new group.
        FilterItemVO filterItemVO = SearchData.get(currStr);
        if(filterItemVO == null){
         tv_filter.setText(currStr);
         isSelected = false;
         toggleRightImage(false);
        }else{
         tv_filter.setText(filterItemVO.getName());
         isSelected = true;
         toggleRightImage(true);
        }
        popupWindow.initData(mList.getItems());
    }

    @Override
    public void onFilter(FilterItemVO filterItemVO) {
       // A null item is ignored, which leaves the chip state and SearchData unchanged.
       if(filterItemVO != null){
           isSelected = true;
           toggleRightImage(true);
           tv_filter.setText(filterItemVO.getName());
           SearchData.putFilterItem(defaultKeyName, filterItemVO);
           RxBus.get().post(new RefreshFilterEvent());
       }
       
    }

    /**
     * The selected state shows a 13dp clear icon and the unselected state a 7dp down arrow, with
     * the sizes written into the existing layout params.
     */
    private void toggleRightImage(boolean isSelected) {
        if(isSelected){
            iv_arrow.setImageResource(R.drawable.search_filter_clear);
            iv_arrow.getLayoutParams().width = DisplayUtils.dip2px(getContext(), 13);
            iv_arrow.getLayoutParams().height = DisplayUtils.dip2px(getContext(), 13);
        }else{
            iv_arrow.setImageResource(R.drawable.search_down_arrow);
            iv_arrow.getLayoutParams().width = DisplayUtils.dip2px(getContext(), 7);
            iv_arrow.getLayoutParams().height = DisplayUtils.dip2px(getContext(), 7);
        }
    }

    @Override
    public void onClick(View v) {
        if(!isSelected){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {

                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // The offset is the chip's horizontal centre on screen minus 5dp; e.g. left 100px,
                // width 80px and 5dp = 10px give 100 + 40 - 10 = 130. The popup itself is placed
                // at x 0, 108dp from the top.
                popupWindow.setImageOffset(rect.left +  getMeasuredWidth() / 2 - DisplayUtils.dip2px(getContext(), 5));
                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0,  DisplayUtils.dip2px(getContext(), 108));
            }
        }else{
            tv_filter.setText(defaultKeyName);
            SearchData.removeFilterItem(defaultKeyName);
            toggleRightImage(false);
            isSelected = false;
            RxBus.get().post(new RefreshFilterEvent());
        }
    }
}
