/*
 * Configures the shared BaseRecyclerView to list Shop items by overriding its hooks. getUrl names
 * the userinfo/getUserFavorite endpoint, and getExtraRequestParam adds a fixed type parameter.
 * getAutoParseType tells Gson to read the response as List<Shop>, and newViewAdapter wraps the
 * parsed list in a CollectShopAdapter.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CollectShopRecyclerView extends BaseRecyclerView<Shop> {

    private static final String TAG = CollectShopRecyclerView.class.getSimpleName();
    /**
     * Built once per view and returned by reference from getExtraRequestParam, so any change to it
     * persists across calls.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    public CollectShopRecyclerView(Context context) {
        this(context, null);
    }

    public CollectShopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, because the one-argument form delegates here with
        // null attrs.
        mParams.put("type", 2);
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL + "userinfo/getUserFavorite";
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<Shop>>() {
        }.getType();
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return mParams;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<Shop> dataList) {
        return new CollectShopAdapter(getContext(), dataList);
    }
}
