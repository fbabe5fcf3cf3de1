/*
 * Loads the orders with one status from user/webOrderList and maps each parsed UserOrderVO to a
 * Feature row tagged with module id 1011 and the flag "买家". The status comes from the fragment
 * arguments in befareInit and is appended to the URL, so getUrl depends on befareInit having run.
 */
package com.renlavan.ordermodule.fragment;

import com.google.gson.reflect.TypeToken;
import com.renlavan.ordermodule.R;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.OrderList;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.fragment.BaseFeatureFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends BaseFeatureFragment<OrderList> {


    private int status = 0;

    @Override
    public void befareInit() {
        super.befareInit();
        status = getArguments().getInt("status");
    }

    @Override
    public void doAfterInit() {
        super.doAfterInit();
        // Runs after the base init, once homeFeatureAdapter exists, to set the text and image
        // shown when the list is empty.
        homeFeatureAdapter.setDefaultText("暂无信息", R.drawable.ic_empty_order);
    }

    @Override
    protected String getUrl() {
        return "user/webOrderList?status=" + status;
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<OrderList>(){}.getType();
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }

    @Override
    protected List<Feature> getFeatureList(OrderList orderList) {
        List<Feature> featureList = new ArrayList<>();
        Feature feature = null;
        for(UserOrderVO userOrderVO : orderList.getList()) {
            feature = new Feature();
            feature.setModuleId(1011);
            feature.setData(userOrderVO);
            feature.setFlag("买家");
            featureList.add(feature);
        }
        return featureList;
    }
}
