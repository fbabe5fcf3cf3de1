/*
 * Bill list view that gives its base class an empty model, the request URL, an extra request
 * parameter and a BillAdapter over the model's list. The manager flag chooses between the manager
 * and user list URLs. It is also passed to the adapter, so row taps open the matching detail view.
 * requestType is sent as the "num" parameter.
 */
package com.renlavan.billmodule.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.renlavan.billmodule.R;
import com.renlavan.billmodule.adapter.BillAdapter;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.BillListModel;
import com.renlavan.twbase.bean.BillVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerModelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的货款的recyclerview
 * 实现数据请求和填充
 */
public class BillRecyclerListView extends BaseRecyclerModelView<BillListModel> {
    private BillAdapter billAdapter;
    private boolean isManager;
    private int requestType;

    /**
     * Forwards the flag to billAdapter, so call it only after the base class has created the
     * adapter through newViewAdapter.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        billAdapter.setManage(manager);
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public BillRecyclerListView(Context context) {
        super(context);
        init();
    }

    public BillRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Adds a one-pixel divider inset by 14dp, and an empty-state layout for a list with no bills.
     */
    private void init() {
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .margin(DisplayUtils.dip2px(getContext(),14))
                .size(1)
                .build();
        addItemDecoration(horizontalDividerItemDecoration);
        setEmptyView(R.layout.empty_default);
    }


    @Override
    protected BillListModel getDataModel() {
        // Starts with an empty list so the adapter built from this model gets a non-null list.
        BillListModel billListModel = new BillListModel();
        billListModel.setList(new ArrayList<BillVO>());
        return billListModel;
    }

    @Override
    public String getUrl() {
        return isManager ? UrlConstant.LISTMANAGERACCOUNTBILL : UrlConstant.LISTUSERACCOUNTBILL;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(BillListModel dataModel) {
        // Kept in a field so that setManager can reach the adapter.
        billAdapter = new BillAdapter(getContext(), dataModel.getList());
        return billAdapter;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        // Builds a fresh map on each call, and requestType is 0 unless setRequestType was called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", requestType);
        return map;
    }



}
