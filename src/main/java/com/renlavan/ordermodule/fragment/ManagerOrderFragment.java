/*
 * Loads the orders with one status from the manage/trade endpoint and maps each parsed UserOrderVO
 * to a Feature row for the shared feature-list base class. The status is read from the fragment
 * arguments in befareInit and goes into the request URL, so befareInit must run before getUrl is
 * called.
 */
package com.renlavan.ordermodule.fragment;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.OrderList;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.fragment.BaseFeatureFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManagerOrderFragment extends BaseFeatureFragment<OrderList> {


    private int status = 0;

    @Override
    public void befareInit() {
        super.befareInit();
        status = getArguments().getInt("status");
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return null;
    }

    @Override
    protected String getUrl() {
        // The status travels in the query string, which is why getExtraRequestParam adds nothing;
        // for example, status 2 yields manage/trade/orderListByStatus?status=2.
        return "manage/trade/orderListByStatus?status=" + status;
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<OrderList>(){}.getType();
    }

    @Override
    protected List<Feature> getFeatureList(OrderList orderList) {
        List<Feature> featureList = new ArrayList<>();
        Feature feature = null;
        for(UserOrderVO userOrderVO : orderList.getList()) {
            feature = new Feature();
            feature.setModuleId(1011);
            feature.setData(userOrderVO);
            feature.setFlag("管理员");
            featureList.add(feature);
        }
        return featureList;
    }

}
