/*
 * Shows the bid records of one post in a recycler list. The post id arrives as a launch extra and
 * is appended to the bid-list URL. The base class fetches that URL, parses the response with the
 * Gson type below and binds it through BidRecordAdapter.
 */
package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.usermodule.adapter.BidRecordAdapter;
import com.renlavan.xunbaozl.R;

import java.lang.reflect.Type;
import java.util.List;

public class BidRecordActivity extends RecyclerListActivity<PostBidPriceVo>{


    private String mPostId;

    public static void toThisActivity(Context context, String postId){
        Intent intent = new Intent(context,BidRecordActivity.class);
        intent.putExtra("postId",postId);
        context.startActivity(intent);
    }

    @Override
    public String getUrl() {
        // The URL is the bid-list prefix followed by the post id that initData reads from the
        // intent.
        return UrlConstant.BIDLIST + mPostId;
    }

    @Override
    protected Type getAutoParseType() {
        // An anonymous TypeToken subclass keeps the generic List type so Gson can parse each
        // element as PostBidPriceVo.
        return new TypeToken<List<PostBidPriceVo>>(){}.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<PostBidPriceVo> dataList) {
        return new BidRecordAdapter(this,dataList);
    }

    @Override
    protected void initData() {
        setTitle("出价记录");
        mPostId = getIntent().getStringExtra("postId");

        mRecyclerView.setEmptyView(R.layout.empty_bid_record);
        // Reloaded only after mPostId is set, so getUrl includes the id.
        mRecyclerView.reloadData();
    }
}
