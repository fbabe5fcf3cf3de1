/*
 * Horizontal tab bar that holds TabItemViews and tracks one selected tab. Tabs added through
 * addTabItem are weighted equally, start unselected and send their clicks back to this view.
 * setSelectedItem then updates the old and new tab and notifies the listener with the new tab's
 * child index.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;

/**
 * 底部的TAB栏
 *
 */
public class BottomTabBarView extends LinearLayout implements View.OnClickListener{

    
	/**
	 * 选择改变事件
	 */
    private OnItemSelectedListener itemSelectedListener;
    
    /**
     * 选中的TAB
     */
    private TabItemView selectedItem;
    
    /**
     * 设置选择事件
     * @param itemSelectedListener
     */
    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
    
    public BottomTabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabBarView(Context context) {
        super(context);
        // Only this constructor applies the background, orientation and gravity; the XML
        // constructors keep whatever the attributes set.
        this.setBackgroundResource(R.drawable.tab_bg);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }
    
    /**
     * 添加TAB
     * @param info
     * @return
     */
    public TabItemView addTabItem(TabItemInfo info) {
        TabItemView view = new TabItemView(this.getContext());
        view.setText(info.name);
        view.setImageState(info.iconId, info.selectedIconId);
        return addTabItem(view);
    }
    
    /**
     * 添加TAB
     * @param view
     * @return
     */
    public TabItemView addTabItem(TabItemView view) {
        addView(view);
        // A WRAP_CONTENT width with weight 1 on every tab shares the bar's spare width equally
        // among the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        view.setLayoutParams(params);
        view.setOnClickListener(this);
        // New tabs stay unselected until setSelectedItem or a click selects one.
        view.setSelectedView(false);
        return view;
    }
    
    /**
     * 设置当前选中的tab
     * @param nIndex
     * @param bSelected
     */
    public void setSelectedIndex(int nIndex, boolean bSelected) {
        // The index is a child position, counting every child of the bar in the order they were
        // added.
        TabItemView view = (TabItemView) getChildAt(nIndex);
        setSelectedItem(view, bSelected);
    }
    
    /**
     * 设置当前选中view
     * @param view
     * @param bSelected
     */
    public void setSelectedItem(TabItemView view, boolean bSelected) {
        // Choosing the tab that is already selected does nothing and fires no event.
        if (selectedItem != view) {
            
            if(selectedItem != null && selectedItem != view) {
                // The previous tab gets the opposite state, so it is cleared when bSelected is
                // true.
                selectedItem.setSelectedView(!bSelected);
            }
            if(view != null) {
                view.setSelectedView(bSelected);
                selectedItem = view;
            }
            
            // The listener runs after the states are updated and receives the tab's position among
            // this view's children.
            if (itemSelectedListener != null) {
                int nIndex = indexOfChild(view);
                itemSelectedListener.onItemSelected(view, nIndex);
            }
        }
    }
    
    public interface OnItemSelectedListener{
        
        void onItemSelected(TabItemView view, int nIndex);
    }

    /**
     * tab栏单击事件
     */
    @Override
    public void onClick(View v) {
        // Tabs register this view as their click listener in addTabItem, so v is a TabItemView,
        // and a click always selects it.
        TabItemView itemView = (TabItemView)v;
        setSelectedItem(itemView, true);
    }
}
