/*
 * Shows the evaluations for a user id and, optionally, one post id, both taken from the launch
 * intent. initData hands the ids to the EvaluationListRecyclerView and asks it to reload, so all
 * fetching happens inside that view.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public class EvaluationListActivity extends ToolbarActivity {

    private static final String TAG = EvaluationListActivity.class.getSimpleName();
    private EvaluationListRecyclerView rvGoodsEvaluation;
    private String mPostId,mUserId;

    public static void toThisActivity(Context ctx,String userId){
        // Without a post id, the extra is stored as null, and the list then receives null through
        // setPostId.
        toThisActivity(ctx,userId,null);
    }
    public static void toThisActivity(Context ctx,String userId,String postId){
        LogUtils.i(TAG,"toThisActivity().Context:"+ctx+"\nuserId:"+userId+"postId:"+postId);
        Intent intent = new Intent(ctx,EvaluationListActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("userId",userId);
        ctx.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        LogUtils.i(TAG,"initLayout().");
        this.setContentView(R.layout.activity_evaluation_list);
    }



    @Override
    protected void initUI() {
        LogUtils.i(TAG,"initUI().");
        rvGoodsEvaluation = (EvaluationListRecyclerView) findViewById(R.id.rv_goods_evaluastion);
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG,"initData().");
        mUserId = getIntent().getStringExtra("userId");
        mPostId = getIntent().getStringExtra("postId");
        LogUtils.d(TAG,"userId:"+mUserId+",postId:"+mPostId);
        // Both ids are set before reloadData because that reload is the only load this screen
        // starts.
        rvGoodsEvaluation.setPostId(mPostId);
        rvGoodsEvaluation.setMerchantId(mUserId);
        rvGoodsEvaluation.reloadData();
    }
}
