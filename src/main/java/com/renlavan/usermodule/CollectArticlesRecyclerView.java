/*
 * Configures BaseRecyclerView to load favorites from userinfo/getUserFavorite with request
 * parameter type 4, parse the reply as a list of PostVO, and show the items through
 * CollectArticlesAdapter.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Ultimater容器
 * <p/>
 * 收藏的文章列表
 */
public class CollectArticlesRecyclerView extends BaseRecyclerView<PostVO> {
    private static final String TAG = CollectArticlesRecyclerView.class.getSimpleName();


    private HashMap<String,Object> mParams;

    /**
     * Unlike the attribute constructor, this one creates no mParams, so getExtraRequestParam
     * returns null for views built this way.
     */
    public CollectArticlesRecyclerView(Context context) {
        super(context);
    }

    public CollectArticlesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParams = new HashMap<String, Object>();
        // Other favorites lists use the same endpoint with 1 (goods) and 3 (posts); 4 is the value
        // this list sends.
        mParams.put("type",4);
        Log.d(TAG, "setTpye: mParams:"+mParams);
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL + "userinfo/getUserFavorite";
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<PostVO>>(){}.getType();
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return mParams;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<PostVO> dataList) {
        return new CollectArticlesAdapter(getContext(), dataList);
    }
}
