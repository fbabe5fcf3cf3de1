/*
 * Gives a PinnedSectionListView a list of SectionItem rows that uses two view types. Rows whose
 * type is 1 are the pinned section headers. The count it reports is the list size minus the number
 * of sections passed to the constructor.
 */
package com.renlavan.xunbaozl.module.tagModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.base.ui.PinnedSectionListView;
import com.renlavan.xunbaozl.bean.SectionItem;

import java.util.List;

public class TagSectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    // 存放List中所保存的数据项
    private List<SectionItem> items              = null;
    private Context mContext                     = null; // 上下文
    private int sectionNum                       = 0; // 分区总数量
    private LayoutInflater mInflater;


    /**
     * Two view types are declared, so each SectionItem.type read in getItemViewType must be 0 or
     * 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    public TagSectionAdapter(Context context, List<SectionItem> items,
            int sectionNum) {
        this.mContext = context;
        this.items = items;
        this.sectionNum = sectionNum;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * For example, 12 items with sectionNum 3 gives a count of 9.
     */
    @Override
    public int getCount() {
        return items.size() - sectionNum;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the full items list directly, headers included.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        return convertView;
    }

    /**
     * Only view type 1 is pinned. Every other type scrolls normally.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if(viewType == 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}
