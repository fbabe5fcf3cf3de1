/*
 * One screen for four feeds: praise, new fans, friends' updates and new comments. The caller picks
 * one through the "type" extra set by toThisActivity. That single int then chooses the title, the
 * empty view, the request URL and the adapter, while the inherited recycler list handles loading.
 * Results are parsed as a List of FeedVo, and a refresh reloads the recycler view again.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listactivity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.RecyclerListActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.module.dynamicModule.adapter.DynamicAdapter;
import com.renlavan.xunbaozl.module.dynamicModule.adapter.DynamicFriendsAdapter;
import com.renlavan.xunbaozl.module.dynamicModule.adapter.DynamicNewCommentAdapter;
import com.renlavan.xunbaozl.module.dynamicModule.adapter.DynamicNewFansAdapter;
import com.renlavan.xunbaozl.module.dynamicModule.adapter.DynamicPraiseAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class DynamicListActivity extends RecyclerListActivity<FeedVo>{

    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_NEW_FANS = 1;
    public static final int TYPE_FRIENDS = 2;
    public static final int TYPE_NEW_COMMIT = 3;
    /**
     * Stays TYPE_PRAISE unless initLayout finds an intent. Every switch below depends on it.
     */
    private int dynamicType = TYPE_PRAISE;

    /**
     * Only the int under "type" is passed, and the target must read it with that same key.
     */
    public static void toThisActivity(Context context,int type) {
        Intent intent = new Intent(context,DynamicListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        if(intent !=null){
            // The default 0 equals TYPE_PRAISE. A value outside 0 to 3 matches no case in the
            // switches below.
            dynamicType = intent.getIntExtra("type", 0);
        }
        // dynamicType is set before the base layout setup, so overridden methods called from there
        // already see the chosen type.
        super.initLayout();
    }

    @Override
    public void initData() {
        // The title and the empty view are set before reloadData, so an empty first result already
        // shows the matching empty layout.
        initDetailType();
        afterInit();
    }

    private void initDetailType(){
        // Each type pairs a title string with an empty-state layout, for example TYPE_FRIENDS
        // gives friends_dynamic and empty_dynamic_friends. Unknown types leave both unchanged.
        switch (dynamicType) {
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
     * Also called from refresh, so every refresh ends by reloading the recycler view.
     */
    public void afterInit() {
            mRecyclerView.reloadData();
    }

    @Override
    public String getUrl() {
        // Starts as null and stays null for a type outside the four constants.
        String url = null;
        switch (dynamicType) {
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
        // The anonymous TypeToken subclass keeps the generic List<FeedVo> type, which erasure
        // would drop from a plain class literal.
        return new TypeToken<List<FeedVo>>(){}.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<FeedVo> dataList) {
        DynamicAdapter adapter = null;
        // Every adapter shares the DynamicAdapter base and receives this activity and the same
        // data list. Only the row presentation differs by type.
        switch (dynamicType) {
            case TYPE_PRAISE:
                adapter =  new DynamicPraiseAdapter(this,dataList);
                break;
            case TYPE_NEW_FANS:
                adapter =  new DynamicNewFansAdapter(this,dataList);
                break;
            case TYPE_FRIENDS:
                adapter =  new DynamicFriendsAdapter(this,dataList);
                break;
            case TYPE_NEW_COMMIT:
                adapter =  new DynamicNewCommentAdapter(this,dataList);
                break;
        }
        return adapter;
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    public void refresh() {
        // The base refresh runs first, then afterInit reloads the data.
        super.refresh();
        afterInit();
    }

}
