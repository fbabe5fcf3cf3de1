/*
 * Configures BaseRecyclerView to fetch favorited posts from userinfo/getUserFavorite with type 3,
 * parse them as PostVO, and show them with CollectPostAdapter.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.AttributeSet;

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
 * 收藏的帖子列表
 */
public class CollectPostRecyclerView extends BaseRecyclerView<PostVO> {
    private static final String TAG = CollectPostRecyclerView.class.getSimpleName();

    private int mTpye;
    private HashMap<String, Object> mParams = new HashMap<String, Object>();

    public CollectPostRecyclerView(Context context) {
        // Delegates with null attributes, so both construction paths put the type into mParams.
        this(context, null);
    }

    public CollectPostRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The same endpoint serves the other favorites lists; 3 selects this one, as 1 and 4 do
        // for goods and articles.
        mParams.put("type", 3);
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
    protected UltimateViewAdapter newViewAdapter(List<PostVO> dataList) {
        return new CollectPostAdapter(getContext(), dataList);
    }
}
