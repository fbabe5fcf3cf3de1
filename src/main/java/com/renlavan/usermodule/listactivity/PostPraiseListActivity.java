/*
 * Lists the users who praised a post. The post id arrives as the "postId" extra, and initData
 * loads data only when it is non-empty. The base RecyclerListModelActivity fetches a PraiseVO from
 * PRAISE_LIST with postId as the parameter and builds the adapter from the model's list.
 * loadSuccess then puts the model's total into the title.
 */
package com.renlavan.usermodule.listactivity;

import android.content.Context;
import android.content.Intent;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.activity.RecyclerListModelActivity;
import com.renlavan.twbase.bean.PraiseVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.adapter.PostPraiseAdapter;

import java.util.HashMap;

public class PostPraiseListActivity extends RecyclerListModelActivity<PraiseVO> {

    private String postId = "";

    /**
     * The babyId argument is stored under the "postId" key, which initData reads.
     */
    public static void toThisActivity(Context context, String babyId) {
        Intent intent = new Intent();
        intent.putExtra("postId", babyId);
        intent.setClass(context, PostPraiseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getUrl() {
        return UrlConstant.PRAISE_LIST;
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(PraiseVO dataModel) {
        return new PostPraiseAdapter(this, dataModel.getList());
    }

    @Override
    protected PraiseVO getDataModel() {
        return new PraiseVO();
    }

    @Override
    public void initData() {
        postId = getIntent().getStringExtra("postId");
        // Without a postId no request is made and the list stays empty.
        if (!StringUtils.isEmpty(postId)) {
            afterInit();
        }
    }

    @Override
    protected void loadSuccess(PraiseVO dataModel) {
        // The title uses the server's total, not the number of rows loaded.
        refreshTitle(dataModel.getTotal());
    }

    public void afterInit() {
        if (!StringUtils.isEmpty(postId)) {
            mRecyclerView.reloadData();
        }
    }

    @Override
    public HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("postId", postId);
        return params;
    }

    /**
     * Appends the count in brackets to the string resource, so a total of 35 gives the title plus
     * "(35)".
     */
    private void refreshTitle(int size){
    	String postPraiseTitle = getResources().getString(R.string.post_praise_title);
		String title = postPraiseTitle + "(" + size + ")";
		getSupportActionBar().setTitle(title);
    }

}
