/*
 * Base list adapter that keeps a data list and hands each row's view creation to an
 * IAdapterViewBehavior supplied by the subclass. initialize stores the context, builds the
 * behavior through createViewBehavior and attaches it to this adapter, and dispose detaches it.
 * getView forwards straight to the behavior, so initialize has to run first.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.common.app.AppManager;

import java.util.List;

/**
 * UI的Adapter基类, 视图由IAdapterViewBehavior创建
 */
public abstract class BaseViewAdapter extends BaseAdapter {

    protected Context mContext = null;
    protected static final int ITEM = 0;
    protected static final int SECTION = 1;

    protected IAdapterViewBehavior mBehavior;
    private List<?> dataList = null;

    public List<?> getDataList() {
        return dataList;
    }

    /**
     * Called from initialize; returning null leaves nothing to attach or detach.
     */
    public abstract IAdapterViewBehavior createViewBehavior();



    public BaseViewAdapter() {}

    public void setDataList(List<?> dataList) {
        if(!AppManager.isMainThread()) {
        }
        this.dataList = dataList;
    }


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
     * The default does nothing, and hasMoreData below reports false; subclasses can override both.
     */
    public void requestData(boolean bAppend) {

    }

    /**
     * 是否有更多数据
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
        // An unset list counts as empty, but getItem has no such guard and needs a list to be set.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
}
