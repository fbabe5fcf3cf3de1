/*
 * Shows one of four feed lists (praise received, new fans, friends' feed, new comments), chosen by
 * an int in the launching Intent's "type" extra. initLayout reads the type, then initData, getUrl
 * and newViewAdapter each switch on it to pick the action-bar title and empty layout, the request
 * URL and the row adapter, so the three switches must cover the same constants. Responses are
 * parsed as a list of FeedVo through getAutoParseType. Both initial setup and refresh end in
 * afterInit, which asks the base class's recycler view to reload.
 */
package com.renlavan.dynamicmodule.listactivity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.adapter.DynamicAdapter;
import com.renlavan.dynamicmodule.adapter.DynamicFriendsAdapter;
import com.renlavan.dynamicmodule.adapter.DynamicNewCommentAdapter;
import com.renlavan.dynamicmodule.adapter.DynamicNewFansAdapter;
import com.renlavan.dynamicmodule.adapter.DynamicPraiseAdapter;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.constant.UrlConstant;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 动态明细
 * 被赞，新粉丝，动态，评论
 * @title DynamicListActivity
 */
public class DynamicListActivity extends RecyclerListActivity<FeedVo>  {

    /**
     * Values for the "type" extra; each one selects a title, an empty layout, a URL and an adapter
     * in the switches below.
     */
    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_NEW_FANS = 1;
    public static final int TYPE_FRIENDS = 2;
    public static final int TYPE_NEW_COMMIT = 3;

    /**
     * Starts at TYPE_PRAISE, the same value initLayout falls back to when the extra is absent.
     */
    private int dynamicType = 0;

    /**
     * Stores postType under the "type" key that initLayout reads back, so pass one of the TYPE_
     * constants.
     */
    public static void toThisActivity(Context context, int postType) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("type", postType);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        // The type is read before super.initLayout so it is already set when the base class
        // initialization runs; a null intent or a missing extra leaves TYPE_PRAISE.
        Intent intent = getIntent();
        if(intent != null){
            dynamicType = intent.getIntExtra("type", TYPE_PRAISE);
        }
        super.initLayout();
    }

    @Override
    public void initData() {
        initDetailType();
        afterInit();
    }

    private void initDetailType() {
        // A type outside the four constants matches no case, and the title and empty view are left
        // as they were.
        switch (dynamicType){
            case TYPE_PRAISE:
                getSupportActionBar().setTitle(getResources().getText(R.string.praise));
                mRecyclerView.setEmptyView(R.layout.empty_dynamic_praise);
                break;
            case TYPE_NEW_FANS:
                getSupportActionBar().setTitle(getResources().getText(R.string.new_fans));
                mRecyclerView.setEmptyView(R.layout.empty_dynamic_fans);
                break;
            case TYPE_FRIENDS:
                getSupportActionBar().setTitle(getResources().getText(R.string.friends_dynamic));
                mRecyclerView.setEmptyView(R.layout.empty_dynamic_friends);
                break;
            case TYPE_NEW_COMMIT:
                getSupportActionBar().setTitle(getResources().getText(R.string.new_commit));
                mRecyclerView.setEmptyView(R.layout.empty_dynamic_comment);
                break;
        }

    }

    /**
     * Shared by initData and refresh, so the first load and every later refresh go through the
     * same reload call.
     */
    public void afterInit() {
        mRecyclerView.reloadData();
    }

    @Override
    public String getUrl() {
        String url = null;
        // Any type outside the four constants returns null here.
        switch (dynamicType){
            case TYPE_PRAISE:
                url = UrlConstant.DYNAMIC_PRAISE;
                break;
            case TYPE_NEW_FANS:
                url = UrlConstant.DYNAMIC_NEW_FANS;
                break;
            case TYPE_FRIENDS:
                url = UrlConstant.DYNAMIC_FRIENDS_DYNAMIC;
                break;
            case TYPE_NEW_COMMIT:
                url = UrlConstant.DYNAMIC_NEW_COMMIT;
                break;
        }
        return url;
    }

    @Override
    protected Type getAutoParseType() {
        // The anonymous TypeToken subclass keeps the full generic type List<FeedVo> for the
        // parser, which a plain List class literal would lose.
        return new TypeToken<List<FeedVo>>() {
        }.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<FeedVo> dataList) {
        DynamicAdapter adapter = null;
        // Each type gets its own DynamicAdapter subclass over the same dataList; an unmatched type
        // returns null.
        switch (dynamicType){
            case TYPE_PRAISE:
                adapter = new DynamicPraiseAdapter(DynamicListActivity.this, dataList);
                break;
            case TYPE_NEW_FANS:
                adapter = new DynamicNewFansAdapter(DynamicListActivity.this, dataList);
                break;
            case TYPE_FRIENDS:
                adapter = new DynamicFriendsAdapter(DynamicListActivity.this, dataList);
                break;
            case TYPE_NEW_COMMIT:
                adapter = new DynamicNewCommentAdapter(DynamicListActivity.this, dataList);
                break;
        }
        return adapter;
    }

    /**
     * 是否需要网络
     */
    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    public void refresh() {
        // The base refresh runs first, then the list is reloaded with the same type-specific URL.
        super.refresh();
        afterInit();
    }
}
