/*
 * Loads favorited goods (type 1) from userinfo/getUserFavorite as PostVO items.
 * CollectGoodsAdapter is built on mDataHolderBeanList instead of the base dataList. insertItems
 * therefore appends each page twice: once to the adapter's data list, wrapped by
 * DataHolderBean.getHolderList, and once as raw items to dataList. initWithData clears all of
 * these lists on page 1, appends the page, then updates the load-more view, empty view and
 * refreshing state. loadMore doubles the item count before the base class uses it.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.DataHolderBean;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ultimater容器
 * <p/>
 * 收藏的商品列表
 * <p/>
 */
public class CollectGoodsRecyclerView extends BaseRecyclerView<List<PostVO>> {
    private static final String TAG = CollectGoodsRecyclerView.class.getSimpleName();

    private HashMap<String, Object> mParams = new HashMap<String, Object>();
    private List<DataHolderBean<PostVO>> mDataHolderBeanList = new ArrayList<>();

    public CollectGoodsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParams = new HashMap<String, Object>();
        mParams.put("type", 1);
    }

    public CollectGoodsRecyclerView(Context context) {
        this(context, null);
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL + "userinfo/getUserFavorite";
    }


    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<PostVO>>() {
        }.getType();
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return mParams;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<List<PostVO>> dataList) {
        LogUtils.d(TAG, "newViewAdapter() called with: dataList = [" + dataList + "]");
        // The adapter receives mDataHolderBeanList rather than the dataList argument, so its rows
        // come from the wrapped items inserted in insertItems.
        if (mDataHolderBeanList == null) {
            mDataHolderBeanList = new ArrayList<>();
        }
        return new CollectGoodsAdapter(getContext(), mDataHolderBeanList);
    }

    @Override
    public void initWithData(List tempList) {
        LogUtils.d(TAG, "initWithData() called with: tempList = [" + tempList + "]");
        if (dataList != null) {
            // On page 1 every list is emptied and the load-more view is shown again before the new
            // items arrive, so a refresh does not append to old rows.
            if (mPage == 1) {
                dataList.clear();
                mDataHolderBeanList.clear();
                ((CollectGoodsAdapter) getAdapter()).getDataList().clear();
                setLoadMoreViewVisibility(VISIBLE);
                getAdapter().notifyDataSetChanged();
            }
            // A null page stops here, after any page-1 clearing. The load-more update below is
            // then not run; the empty view and refreshing state are still updated.
            if (tempList == null) {
                toggleEmptyView();
                setRefreshing(false);
                return;
            }
            insertItems(tempList);
        }

        // When checkLast reports the page as the last one, the load-more view is hidden.
        if (checkLast(tempList)) {
            setLoadMoreViewVisibility(GONE);
        }
        toggleEmptyView();

        setRefreshing(false);
    }

    @Override
    protected void insertItems(List tempList) {
        LogUtils.d(TAG, "insertItems() called with: tempList = [" + tempList + "]");
        // A null or empty page adds nothing to either list.
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        CollectGoodsAdapter adapter = (CollectGoodsAdapter) getAdapter();
        List<DataHolderBean<PostVO>> dataHolderBeanList = DataHolderBean.getHolderList(tempList);
        for (DataHolderBean<PostVO> data : dataHolderBeanList) {
            // Each wrapped item is inserted at the current end of the adapter's list, which keeps
            // the page order.
            adapter.insert(adapter.getDataList(), data, adapter.getDataList().size());
        }
        // The raw items also go into dataList, the list that initWithData checks and clears.
        ListUtils.addAllSafeItem(dataList, tempList);
    }

    @Override
    public void loadMore(int itemsCount) {
        // The base loadMore receives twice the count; e.g. 10 items become 20.
        super.loadMore(itemsCount * 2);
    }
}
