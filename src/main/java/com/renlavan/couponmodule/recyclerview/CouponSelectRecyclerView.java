/*
 * List of discount coupons that can be picked for an order. It is fetched from a fixed URL and
 * parsed by Gson into UserDiscountCoupon items. The caller sets the merchant, coupon type and
 * filter JSON before loading. A selected coupon, if set, decides the seller and order amount sent
 * with the request and is marked in the adapter by id.
 */
package com.renlavan.couponmodule.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.couponmodule.adapter.CouponSelectAdapter;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CouponSelectRecyclerView extends BaseRecyclerView<UserDiscountCoupon> {

    /**
     * Once set, it cannot be cleared through setSelectedCoupon, because that method ignores null.
     */
    private UserDiscountCoupon selectedCoupon;

    private CouponSelectAdapter mAdapter;

    // 查找满足条件的优惠券列表时所要的字段数据
    private String jsonValue;

    // 优惠券类型
    private int couponType = 0;

    private String merchantId;

    public CouponSelectRecyclerView(Context context) {
        super(context);
    }

    public CouponSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    protected Type getAutoParseType() {
        // The anonymous TypeToken subclass keeps the generic List<UserDiscountCoupon> type, so
        // Gson can parse the response as a typed list.
        return new TypeToken<List<UserDiscountCoupon>>() {
        }.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<UserDiscountCoupon> dataList) {
        mAdapter = new CouponSelectAdapter(getContext(), dataList);
        return mAdapter;
    }

    @Override
    public String getUrl() {
        return UrlConstant.LOADCHOOSEDISCOUNTCOUPON;
    }


    public void setSelectedCoupon(UserDiscountCoupon selectedCoupon) {
        if (selectedCoupon != null) {
            // If the adapter does not exist yet, no id is marked, but the coupon is still kept for
            // request parameters.
            if (mAdapter != null) {
                mAdapter.setSelectedId(selectedCoupon.getId());
            }
            this.selectedCoupon = selectedCoupon;
        }
    }

    public void setPosition(int position) {
        // Does nothing until the adapter has been created.
        if (mAdapter != null) {
            mAdapter.setPosition(position);
        }
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setJsonValue(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> param = new HashMap<>();
        // Sent only when it is non-empty, so null and "" both leave it out.
        if (!StringUtils.isEmpty(jsonValue)) {
            param.put("jsonValue", jsonValue);
        }
        // With a selected coupon, sellerUserId is the coupon's source user and orderMoney is its
        // total price. Without one, sellerUserId is merchantId and no orderMoney is sent. Example:
        // with no selection, merchantId "m" and the default type, the map is couponType=0 and
        // sellerUserId=m.
        if (selectedCoupon != null) {
            param.put("sellerUserId", selectedCoupon.getSourceUserId());
        }
        param.put("couponType", couponType);
        if (selectedCoupon != null) {
            param.put("orderMoney", selectedCoupon.getTotalPrice());
        }
        if (selectedCoupon == null) {
            param.put("sellerUserId", merchantId);
        }
        return param;
    }
}
