/*
 * Backs a ListView or GridView adapter with a list of any element type: getCount and getItem read
 * the current list and tolerate a null one, while subclasses supply getView using the shared
 * context and inflater. setDataList only swaps the reference and does not refresh the view by
 * itself.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView适配器基类
 * 持有数据集合, 子类只需实现getView
 */
public abstract class BaseUIAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<?> dataList;

    public BaseUIAdapter(Context context, List<?> dataList) {
        this.mContext = context;
        // The inflater is built once from the constructor's context, so subclasses can inflate
        // rows without looking it up on each call.
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public List<?> getDataList() {
        return dataList;
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * An index outside the list gives null.
     */
    @Override
    public Object getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever items move in the list.
        return position;
    }
}
