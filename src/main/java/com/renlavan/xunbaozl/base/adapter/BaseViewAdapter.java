/*
 * Base for ListView adapters that keep a data list and delegate row views to a behavior object
 * made by the subclass. initialize stores the context and attaches the behavior, so it must run
 * before getView; dispose detaches it again. The row count follows the list size, with a null list
 * counted as empty. Item ids are simply positions.
 */
package com.renlavan.xunbaozl.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;

import java.util.List;

public abstract class BaseViewAdapter extends android.widget.BaseAdapter {

    protected static final int ITEM = 0;
    protected static final int SECTION = 1;
    protected Context mContext = null;
    protected IAdapterViewBehavior mBehavior;
    /**
     * Held as a wildcard list, so subclasses cast items themselves; null until setDataList is
     * called.
     */
    private List<?> dataList = null;

    public List<?> getDataList() {
        return dataList;
    }

    public void setDataList(List<?> dataList) {
        if (!AppManager.isMainThread()) {

        }
        this.dataList = dataList;
    }

    /**
     * May return null; initialize then skips attaching, but getView needs a non-null behavior.
     */
    public abstract IAdapterViewBehavior createViewBehavior();

    public void initialize(Context context) {
        mContext = context;
        mBehavior = createViewBehavior();
        if (mBehavior != null) {
            mBehavior.attach(mContext, this);
        }
    }

    public void dispose() {
        if (mBehavior != null) {
            mBehavior.detach();
        }
    }

    /**
     * Default does nothing; subclasses that load pages override it, with bAppend telling whether
     * to add to the current list.
     */
    public void requestData(final boolean bAppend) {}

    /**
     * Defaults to no further pages.
     */
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public long getItemId(int nIndex) {
        return nIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mBehavior.getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position within its size.
        return dataList.get(position);
    }
}
