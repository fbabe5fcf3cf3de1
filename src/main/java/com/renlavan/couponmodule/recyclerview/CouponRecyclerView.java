/*
 * Paged coupon list view. It fetches from a fixed coupon URL and adds the coupon status as the
 * type request parameter. The same status is handed to the adapter, which receives it both at
 * creation and on later setType calls.
 */
package com.renlavan.couponmodule.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.couponmodule.adapter.CouponAdapter;
import com.renlavan.couponmodule.constant.Coupon;
import com.renlavan.twbase.bean.CouponListModel;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerModelView;

import java.util.HashMap;

public class CouponRecyclerView extends BaseRecyclerModelView<CouponListModel> {

    private CouponAdapter mAdapter;

    /**
     * Stays NO_USE unless setType is called, and it is read both when the adapter is built and on
     * every request.
     */
    private  int type = Coupon.NO_USE;

    public CouponRecyclerView(Context context) {
        super(context);
    }

    public CouponRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type){
        this.type = type;
        // Uses the adapter created in newViewAdapter, so it relies on that method having run
        // already.
        mAdapter.setType(type);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getUrl() {
        return UrlConstant.FINDCLASSFIEDCOUPON;
    }


    @Override
    protected CouponListModel getDataModel() {
        return new CouponListModel();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(CouponListModel dataModel) {
        // The adapter is bound to the model's list, which the base view fills. It gets the status
        // current at this moment.
        mAdapter = new CouponAdapter(getContext(),dataModel.getList(),type);
        return mAdapter;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String,Object> param = new HashMap<>();
        // The only extra parameter here; for example, the expired tab sends type=2.
        param.put("type",type);
        return param;
    }
}
