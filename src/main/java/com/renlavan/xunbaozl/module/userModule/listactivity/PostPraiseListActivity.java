package com.renlavan.xunbaozl.module.userModule.listactivity;

import android.content.Context;
import android.content.Intent;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.RecyclerListModelActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.PraiseVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.userModule.adapter.PostPraiseAdapter;

import java.util.HashMap;

/**
 * Lists the users who praised one post. The post id arrives as an intent extra. Each load sends it
 * as postId and parses the reply into a PraiseVO, whose list feeds the adapter and whose total
 * goes into the toolbar title. Nothing is requested while the id is empty.
 */
public class PostPraiseListActivity extends RecyclerListModelActivity<PraiseVO> {

    private String postId = "";

    /**
     * The id passed as babyId is stored under the postId key that initData reads.
     */
    public static void toThisActivity(final Context context, final String babyId){
        Intent intent = new Intent();
        intent.putExtra("postId",babyId);
        intent.setClass(context, PostPraiseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getUrl() {
        return UrlConstant.PRAISE_LIST;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(PraiseVO dataModel) {
        return new PostPraiseAdapter(this,dataModel.getList());
    }

    @Override
    protected PraiseVO getDataModel() {
        // Gives the base class a fresh model to parse each response into.
        return new PraiseVO();
    }

    @Override
    public void initData() {
        postId = getIntent().getStringExtra("postId");
        // An empty or missing id skips loading, leaving the list unfilled.
        if(!StringUtils.isEmpty(postId)){
            afterInit();
        }
    }

    @Override
    protected void loadSuccess(PraiseVO praiseVO) {
        // Only the title is updated here; the base class shows the list from the model.
        refreshTitle(praiseVO.getTotal());
    }

    public void afterInit() {
        // Checked again because afterInit is public and may be called without initData.
        if(!StringUtils.isEmpty(postId)){
            mRecyclerView.reloadData();
        }
    }

    @Override
    public HashMap<String, Object> getExtraRequestParam() {
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("postId", postId);
        return params;
    }

    private void refreshTitle(int size){
        String postPraiseTitle = getResources().getString(R.string.post_praise_title);
        // For example, a total of 12 gives the title string followed by (12).
        String title = postPraiseTitle + "(" + size + ")";
        getSupportActionBar().setTitle(title);
    }
}
