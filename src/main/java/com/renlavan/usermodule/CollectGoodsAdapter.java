/*
 * Binds favorited goods, each wrapped in a DataHolderBean of PostVO, into rows whose item view is
 * the feature view that FeatureManager returns for id 1003. Binding hands the whole holder bean to
 * that view, cast to UserCollectItem, which fills itself in. The remaining overrides log their
 * arguments and delegate to the base class.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.renlavan.twbase.bean.DataHolderBean;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.usermodule.ui.UserCollectItem;

import java.util.List;

/**
 * 收藏的商品列表
 */
public class CollectGoodsAdapter extends BaseRecyclerAdapter<DataHolderBean<PostVO>> {
    private static final String TAG = CollectGoodsAdapter.class.getSimpleName();

    public CollectGoodsAdapter(Context mContext, List<DataHolderBean<PostVO>> postVONestList) {
        super(mContext, postVONestList);
        LogUtils.d(TAG, "CollectGoodsAdapter() called with: context = [" + mContext + "], dataList = [" + postVONestList + "]");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LogUtils.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "]");
        // onBindViewHolder casts this view to UserCollectItem, so the feature returned for 1003
        // must be of that type or binding throws ClassCastException.
        return new ViewHolder(FeatureManager.getFeature(1003, mContext));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DataHolderBean<PostVO> postVODataHolderBean) {
        super.onBindViewHolder(holder, postVODataHolderBean);
        LogUtils.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], postVODataHolderBean = [" + postVODataHolderBean + "]");
        ((UserCollectItem)(holder.itemView)).initData(postVODataHolderBean);
    }

    @Override
    public <T> void insert(List<T> dataList, T object, int position) {
        // Logs the adapter's own dataList field; the insert itself goes into the list passed in as
        // dataList.
        Log.d(TAG, "insert: datalist:"+this.dataList);
        super.insert(dataList, object, position);
    }
}
